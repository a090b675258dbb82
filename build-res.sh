#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied out (their
# classes into target/classes, test-only ones into target/test-classes) and links the app's
# resources with the libraries' through Debian's aapt into R classes and target/app.ap_.
set -euo pipefail
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for f in $t/aars/*/*.aar $t/test-aars/*/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  if [ -d "$d" ]; then continue; fi
  unzip -qo "$f" -d "$d"
  out=$t/test-classes
  case $f in $t/aars/*) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  if [ $out != $t/classes ]; then continue; fi
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id name=".."/>: write it the older way.
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/app.ap_
