/*
 * Drives the home, category and grid screens through their visible controls and checks titles,
 * cover counts, grid sizes and the language index saved in the "APP_PREF" preferences. Each test
 * starts from ActHome, reaches the next screen by clicking an entry or cover, and takes the screen
 * that click started with next; spinners are changed with pick and the back key with back. The
 * static helpers read text, grid size, the saved language and Glide's request so that assertions
 * stay short. Saved preferences carry state from one open to the next within a test, which the
 * language and launch-count checks rely on.
 */
package com.veltefen.goodnightpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.veltefen.utility.FileReader;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

public class BrowseTest extends AppTest {

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int count(android.app.Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_gif_images)).getAdapter().getItemCount();
    }

    static ActCategory openGoodNight() {
        ActHome home = start(ActHome.class, null);
        home.findViewById(R.id.containerGoodNight).performClick();
        return next(home, ActCategory.class);
    }

    static ActList openGifs() {
        ActHome home = start(ActHome.class, null);
        home.findViewById(R.id.containerGoodNightGif).performClick();
        return next(home, ActList.class);
    }

    /**
     * Reads the index saved under "LAST_SELECTED_LANGUAGE_" plus the collection name, e.g.
     * "LAST_SELECTED_LANGUAGE_GOOD_NIGHT"; -1 means nothing was saved yet.
     */
    static int storedLanguage(Context context, String collection) {
        return context.getSharedPreferences("APP_PREF", 0).getInt("LAST_SELECTED_LANGUAGE_" + collection, -1);
    }

    /**
     * Glide keeps the request it started for a view in the view's tag under this id, so a null
     * result means no load has begun.
     */
    static Request request(ImageView photo) {
        return (Request) photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    }

    /** Waits for Glide to finish the grid's first picture and returns its view. */
    static ImageView firstPicture(android.app.Activity screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.rv_gif_images);
        // The grid binds rows only after layout, so the first child may not exist right after the
        // screen opens.
        waitFor(() -> grid.getChildCount() > 0);
        ImageView photo = grid.getChildAt(0).findViewById(R.id.iv_photo);
        // isRunning turns false both when a load succeeds and when it fails, so callers check
        // isComplete or the drawable to tell which happened.
        waitFor(() -> request(photo) != null && !request(photo).isRunning());
        return photo;
    }

    @Test
    @Config(qualifiers = "de")
    public void goodNightEntryShowsCoversInTheDeviceLanguage() {
        // The "de" qualifier sets a German locale; with no saved choice the category screen shows
        // German and stores index 4 for it.
        ActCategory category = openGoodNight();

        assertEquals("Deutsche", text(category, R.id.txtLanguage));
        LinearLayout covers = category.findViewById(R.id.lstCat);
        assertEquals(2, covers.getChildCount());
        assertTrue(((ImageView) covers.getChildAt(0)).getDrawable() != null);
        assertEquals(4, storedLanguage(category, "GOOD_NIGHT"));
    }

    @Test
    public void languagePickChangesCoversAndIsKeptForTheNextOpen() {
        ActCategory category = openGoodNight();
        assertEquals("English", text(category, R.id.txtLanguage));

        // Index 2 of the language spinner is Portuguese; the pick must relabel the screen and save
        // 2, which the fresh open below reads back to preselect the spinner.
        pick(category.findViewById(R.id.spinnerLanguage), 2);
        assertEquals("Português", text(category, R.id.txtLanguage));
        assertEquals(2, ((LinearLayout) category.findViewById(R.id.lstCat)).getChildCount());
        assertEquals(2, storedLanguage(category, "GOOD_NIGHT"));

        ActCategory again = openGoodNight();
        assertEquals("Português", text(again, R.id.txtLanguage));
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerLanguage)).getSelectedItemPosition());
    }

    @Test
    public void coverOpensTheGridOfItsCategory() throws Exception {
        ActCategory category = openGoodNight();
        pick(category.findViewById(R.id.spinnerLanguage), 1);

        ((LinearLayout) category.findViewById(R.id.lstCat)).getChildAt(1).performClick();
        // Clicking the second cover, index 1, after choosing language index 1 finishes the
        // category screen and opens the grid for that cover's category, which holds one picture.
        assertTrue(category.isFinishing());
        ActList list = next(category, ActList.class);

        assertEquals("Luna y Estrellas", text(list, R.id.txtCategory));
        assertEquals(1, count(list));
        ImageView photo = firstPicture(list);
        assertTrue(request(photo).isComplete());
    }

    @Test
    public void pictureThatCannotLoadShowsEmptyPhoto() throws Exception {
        ActList list = openGifs();
        // Saves a favorites list holding only an asset path with no file behind it, so the
        // favorites grid has one picture that Glide can't load.
        FileReader.SaveUserData(list, "good_night_gif_favorite.txt",
                new ArrayList<>(Arrays.asList("file:///android_asset/pictures/missing.gif")));
        // Clearing the static image collection before reopening makes the new screen build its
        // lists afresh, so the saved favorite is read.
        com.veltefen.utility.PicCollectionHelper.allImages = null;
        list = openGifs();
        list.findViewById(R.id.btnFavorite).performClick();
        idle();

        ImageView photo = firstPicture(list);
        // A failed load leaves the placeholder from R.drawable.empty_photo, which Robolectric's
        // shadow reports by resource id.
        assertEquals(R.drawable.empty_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gifEntryOpensTheGridWithLanguageAndCategorySpinners() {
        ActList list = openGifs();
        Spinner spinnerLanguage = list.findViewById(R.id.spinnerLanguage);
        assertEquals(View.VISIBLE, spinnerLanguage.getVisibility());
        assertEquals("Sleep Well", text(list, R.id.txtCategory));

        // Category index 1 of the default language is "Night Sky", which holds one picture.
        pick(list.findViewById(R.id.spinnerCategory), 1);
        assertEquals("Night Sky", text(list, R.id.txtCategory));
        assertEquals(1, count(list));

        // Switching to language index 6 resets the category spinner to its first entry, reloads
        // the grid with two pictures and saves 6 under the gif collection's own key, apart from
        // GOOD_NIGHT.
        pick(spinnerLanguage, 6);
        assertEquals("P\u0443\u0441\u0441\u043a\u0438\u0439", text(list, R.id.txtLanguage));
        assertEquals("Спи спокойно", text(list, R.id.txtCategory));
        assertEquals(0, ((Spinner) list.findViewById(R.id.spinnerCategory)).getSelectedItemPosition());
        assertEquals(2, count(list));
        assertEquals(6, storedLanguage(list, "GOOD_NIGHT_GIF"));
    }

    @Test
    public void backKeysReturnWithoutCountingANewLaunch() {
        ActCategory category = openGoodNight();
        pick(category.findViewById(R.id.spinnerLanguage), 3);
        ((LinearLayout) category.findViewById(R.id.lstCat)).getChildAt(0).performClick();
        ActList list = next(category, ActList.class);
        // The count is read before going back so that the check below shows returning to the
        // category screen does not raise it.
        int launches = list.getSharedPreferences("APP_PREF", 0).getInt("GOOD_NIGHTLAUNCH_COUNT", 0);

        // Back from a grid opened from a cover finishes the grid and returns to the category
        // screen, which keeps the Italian choice made with index 3.
        back(list);
        assertTrue(list.isFinishing());
        category = next(list, ActCategory.class);
        assertEquals("Italiano", text(category, R.id.txtLanguage));
        assertEquals(launches, category.getSharedPreferences("APP_PREF", 0).getInt("GOOD_NIGHTLAUNCH_COUNT", 0));

        // The menu key makes the category screen start ActHome with the BackToHome extra set to
        // true.
        category.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent home = shadowOf(category).getNextStartedActivity();
        assertEquals(ActHome.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("BackToHome", false));

        // A gif grid opened straight from home goes back to ActHome instead, with the same extra.
        list = openGifs();
        back(list);
        home = shadowOf(list).getNextStartedActivity();
        assertEquals(ActHome.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("BackToHome", false));
    }
}
