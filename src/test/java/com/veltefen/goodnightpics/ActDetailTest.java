/*
 * Drives the picture screen from the GIF list. The tests cover showing a picture and going back,
 * toggling a favourite across a fresh load of the data, and saving a picture. openPicture waits
 * for the grid to lay out the wanted cell, clicks it, and starts the detail screen that the list
 * asked for.
 */
package com.veltefen.goodnightpics;

import static com.veltefen.goodnightpics.BrowseTest.count;
import static com.veltefen.goodnightpics.BrowseTest.openGifs;
import static com.veltefen.goodnightpics.BrowseTest.request;
import static com.veltefen.goodnightpics.BrowseTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.veltefen.utility.MyConstants;
import com.veltefen.utility.PicCollectionHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class ActDetailTest extends AppTest {

    static ActDetail openPicture(ActList list, int position) throws InterruptedException {
        RecyclerView grid = list.findViewById(R.id.rv_gif_images);
        // The grid fills its cells only after layout, so the child count is polled before the cell
        // at position is clicked.
        waitFor(() -> grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
        return next(list, ActDetail.class);
    }

    @Test
    public void showsThePictureAndBackReturnsToTheList() throws Exception {
        ActDetail detail = openPicture(openGifs(), 1);
        ImageView picture = detail.findViewById(R.id.imgDetail);
        // Passes once Glide's request on the view completes, which shows the URL was loaded.
        waitFor(() -> request(picture) != null && request(picture).isComplete());

        back(detail);
        assertTrue(detail.isFinishing());
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("BackToList", false));
        ActList list = next(detail, ActList.class);
        // Back lands on the category the picture was opened from, here with its two pictures.
        assertEquals("Sleep Well", text(list, R.id.txtCategory));
        assertEquals(2, count(list));
    }

    @Test
    public void favoriteButtonMarksAndUnmarksThePicture() throws Exception {
        ActDetail detail = openPicture(openGifs(), 1);
        Button favorite = detail.findViewById(R.id.btnFavorite);
        assertEquals(MyConstants.UN_FAVORITE, favorite.getTag());

        favorite.performClick();
        assertEquals(MyConstants.FAVORITE, favorite.getTag());
        assertEquals(R.drawable.btn_favorite, shadowOf(favorite.getBackground()).getCreatedFromResId());
        back(detail);
        ActList list = next(detail, ActList.class);
        // The list's favourites button switches to the favourites category, the spinner's third
        // entry, which now holds the one marked picture.
        list.findViewById(R.id.btnFavorite).performClick();
        idle();
        assertEquals("Favorites", text(list, R.id.txtCategory));
        assertEquals(2, ((Spinner) list.findViewById(R.id.spinnerCategory)).getSelectedItemPosition());
        assertEquals(1, count(list));

        // Clearing the cache makes openGifs reload everything, so the favourite must now come from
        // the stored user file.
        PicCollectionHelper.allImages = null;
        list = openGifs();
        list.findViewById(R.id.btnFavorite).performClick();
        idle();
        assertEquals(1, count(list));
        detail = openPicture(list, 0);
        // Second collection, first language, third category, first picture: the picture marked
        // above.
        assertEquals("file:///android_asset/pictures/night_gif2.gif", PicCollectionHelper.getImage(1, 0, 2, 0).getImageUrl());
        favorite = detail.findViewById(R.id.btnFavorite);
        assertEquals(MyConstants.FAVORITE, favorite.getTag());

        // Unmarking writes the now empty list back, so the favourites list then shows no pictures.
        favorite.performClick();
        assertEquals(MyConstants.UN_FAVORITE, favorite.getTag());
        back(detail);
        list = next(detail, ActList.class);
        assertEquals("Favorites", text(list, R.id.txtCategory));
        assertEquals(0, count(list));
    }

    @Test
    public void saveWritesThePictureIntoDcim() throws Exception {
        ActDetail detail = openPicture(openGifs(), 0);

        detail.findViewById(R.id.btnSave).performClick();

        // The saved file is named after the last part of the asset URL.
        File saved = new File(detail.getExternalFilesDir(Environment.DIRECTORY_DCIM), "night_gif1.gif");
        waitFor(saved::exists);
        try (InputStream asset = detail.getAssets().open("pictures/night_gif1.gif")) {
            // The saved file equals the asset byte for byte, so the download was copied unchanged.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
    }
}
