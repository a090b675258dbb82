package com.veltefen.utility;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the collections' asset text files, and reads and writes the user's lists (favourites)
 * as one entry a line in the app's private files.
 */
public class FileReader {

    /**
     * The non-empty lines of an asset file, or null when it cannot be read.
     */
    public static ArrayList<String> getAllStrings(String path, Activity instance) {
        try {
            return readLines(instance.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The stored lines of a user file; empty when nothing was stored.
     */
    public static ArrayList<String> LoadUserData(Activity instance, String fileName) {
        try {
            return readLines(instance.openFileInput(fileName));
        } catch (IOException e) {
            return new ArrayList<String>();
        }
    }

    public static void SaveUserData(Activity instance, String fileName, ArrayList<String> lines) throws IOException {
        try (Writer writer = new OutputStreamWriter(instance.openFileOutput(fileName, Context.MODE_PRIVATE), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        }
    }

    private static ArrayList<String> readLines(InputStream stream) throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }
}
