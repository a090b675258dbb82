/*
 * Checks the home screen as launched fresh. It covers the screen's images and entry points, the
 * music button and its stored setting, and the exit dialog's three buttons. It also covers the
 * rating prompt over several launches and the saved-pictures entry with and without files. loop
 * reads SoundController's private looping player through reflection so its media state can be
 * checked.
 */
package com.veltefen.goodnightpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import com.veltefen.utility.Helper;
import com.veltefen.utility.SoundController;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ActHomeTest extends AppTest {

    private static MediaPlayer loop() throws Exception {
        // This is null when no loop has been created, as when the sound starts switched off.
        return (MediaPlayer) getStatic(SoundController.class, "mediaPlayerLoop");
    }

    @Test
    public void homeOpensWithPicturesEntriesSoundButtonAndMusic() throws Exception {
        ActHome home = start(ActHome.class, null);

        for (int id : new int[] {R.id.imgHomePhoto, R.id.imgHomeTitle, R.id.imgGoodNight, R.id.imgGoodNightGif, R.id.imgSavedPhotos}) {
            assertNotNull(((ImageView) home.findViewById(id)).getDrawable());
        }
        for (int id : new int[] {R.id.containerGoodNight, R.id.containerGoodNightGif, R.id.containerSavedPhotos}) {
            assertTrue(home.findViewById(id).hasOnClickListeners());
        }
        Button btnSound = home.findViewById(R.id.btnSound);
        assertEquals(R.drawable.btn_soundon, shadowOf(btnSound.getBackground()).getCreatedFromResId());
        // The loop starts on launch because freshProcess sets the sound flag on.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop()).getState());
        // The start readied the sound pool, so a sound can be added.
        SoundController.addSound(1, R.raw.sound1);
    }

    @Test
    public void soundButtonSwitchesTheLoopAndStoresTheChoice() throws Exception {
        ActHome home = start(ActHome.class, null);
        Button btnSound = home.findViewById(R.id.btnSound);
        // The sound choice is stored under IsSound in the Signature preferences, which the next
        // launch reads.
        SharedPreferences settings = home.getSharedPreferences("Signature", 0);

        btnSound.performClick();
        // Off is marked by the SOUND_OFF tag. On is marked by an empty tag, as the second click
        // shows.
        assertEquals("SOUND_OFF", btnSound.getTag());
        assertEquals(R.drawable.btn_soundoff, shadowOf(btnSound.getBackground()).getCreatedFromResId());
        // Switching the sound off releases the player, which leaves it in END rather than paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop()).getState());
        assertFalse(settings.getBoolean("IsSound", true));

        btnSound.performClick();
        assertEquals("", btnSound.getTag());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop()).getState());
        assertTrue(settings.getBoolean("IsSound", false));
    }

    @Test
    public void freshStartShowsTheStoredSoundState() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The setting is stored before the launch, so the screen reads off from the start and
        // never creates the loop.
        app.getSharedPreferences("Signature", 0).edit().putBoolean("IsSound", false).commit();

        ActHome home = start(ActHome.class, null);

        Button btnSound = home.findViewById(R.id.btnSound);
        assertEquals("SOUND_OFF", btnSound.getTag());
        assertEquals(R.drawable.btn_soundoff, shadowOf(btnSound.getBackground()).getCreatedFromResId());
        assertNull(loop());
    }

    @Test
    public void backOpensExitDialogWithNoRateAndYes() throws Exception {
        ActHome home = start(ActHome.class, null);

        back(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No only closes the dialog, and the screen stays open.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        back(home);
        dialog = ShadowDialog.getLatestDialog();
        // Rate opens the store page for the app's package and also closes the dialog.
        dialog.findViewById(R.id.btnRateApp).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.veltefen.goodnightpics"), store.getData());
        assertFalse(dialog.isShowing());

        back(home);
        // Yes finishes the screen and releases the music.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(home.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop()).getState());
    }

    @Test
    public void ratePromptWaitsForLaunchesAndEndsAfterNoThanks() {
        // This is the latest dialog from before the launches, possibly null. assertSame then
        // checks that no new prompt appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        start(ActHome.class, null);
        // Two launches stay below the threshold of three, so no prompt shows.
        start(ActHome.class, null);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        start(ActHome.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Good Night Pictures", shadowOf(prompt).getTitle().toString());
        // Later leaves the asking on, so the fourth launch prompts again.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        start(ActHome.class, null);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // No thanks stores the flag, after which the fifth launch shows no new prompt.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        start(ActHome.class, null);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateInThePromptOpensTheStoreAndEndsTheAsking() {
        ActHome home = null;
        // Three launches reach the threshold, and the last one shows the prompt.
        for (int i = 0; i < 3; i++) {
            home = start(ActHome.class, null);
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Rate opens the store page and also ends the asking, which the next launch confirms.
        assertEquals(Uri.parse("market://details?id=com.veltefen.goodnightpics"), shadowOf(home).getNextStartedActivity().getData());

        start(ActHome.class, null);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void savedEntryWithNothingSavedShowsTheToast() {
        ActHome home = start(ActHome.class, null);

        home.findViewById(R.id.containerSavedPhotos).performClick();

        // With an empty DCIM folder no list screen starts; only the toast shows.
        assertEquals("No saved pictures yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With shared storage unavailable there is no DCIM folder, and the same toast shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        ShadowToast.reset();
        home.findViewById(R.id.containerSavedPhotos).performClick();
        assertEquals("No saved pictures yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void savedPicturesOpenNewestFirstAndBackReturnsHome() throws Exception {
        ActHome home = start(ActHome.class, null);
        File dcim = home.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File older = new File(dcim, "night1.jpg");
        File newer = new File(dcim, "night3.jpg");
        // Both files are empty; only their names and times matter to the list.
        assertTrue(newer.createNewFile() && older.createNewFile());
        older.setLastModified(1_000_000L);
        // 2,000,000 ms is later than 1,000,000 ms, so night3.jpg must come first in the
        // newest-first order.
        newer.setLastModified(2_000_000L);

        home.findViewById(R.id.containerSavedPhotos).performClick();
        ActSavedPicList saved = next(home, ActSavedPicList.class);

        // The adapter counts both files in the DCIM folder.
        assertEquals(2, ((RecyclerView) saved.findViewById(R.id.rv_saved_images)).getAdapter().getItemCount());
        assertEquals(newer.getPath(), Helper.getSavedPicList(saved)[0]);
        back(saved);
        assertTrue(saved.isFinishing());
        // Back starts the home screen with BackToHome set and finishes the saved list.
        assertTrue(shadowOf(saved).getNextStartedActivity().getBooleanExtra("BackToHome", false));
    }
}
