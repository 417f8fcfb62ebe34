/*
 * Runs the app's single screen: the user picks an image, adds and tunes noise through two bottom
 * sheets, then saves or shares the result. A pick goes through the system chooser and
 * LoadImageTask, and the bitmap returns in onImageLoaded for the canvas wrapper. A noise choice
 * returns through onNoiseClick and is tuned on the four-page settings pager. The int state field
 * records the current step, and handleBackPress uses it to go back one step. Saving needs the
 * storage permission, may show an interstitial through AdManager, and counts down a stored value
 * that decides when the rate dialog appears.
 */
package com.fensatec.noiselibrary;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fensatec.noiselibrary.databinding.MainLayoutBinding;
import com.fensatec.noiselibrary.noise.NoisePagerAdapter;
import com.fensatec.noiselibrary.noise.NoiseSettings;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MainActivity extends AppCompatActivity
        implements LoadImageTask.ImageLoadListener,
        ImageCanvasViewWrapper.ImageCanvasViewWrapperListener,
        ImageCanvasView.ImageCanvasViewListener,
        NoiseListAdapter.OnNoiseClickListener, QuitDialogFragment.QuitDialogListener,
        EasyPermissions.PermissionCallbacks, RateAppDialogFragment.RateAppListener {
    private static final String TAG = "MainActivity";
    //region FIELDS
    private ImageCanvasViewWrapper canvasWrapper;
    private List<NoiseSettings> noiseItems;
    private NoisePagerAdapter noisePagerAdapter;
    private BottomSheetBehavior noiseSheetBehavior;
    private BottomSheetBehavior settingsSheetBehavior;
    private View settingsSheetView;
    private View generateNewNoiseButton;
    private FrameLayout addNoiseButton;
    private TextView addNoiseText;
    private AppCompatImageView addNoiseIcon;
    private AppCompatImageView fullscreenIcon;
    private FrameLayout fullscreenButton;
    private AdManager adManager;
    private Drawable circleRippleBlack;
    private Drawable circleRippleWhite;
    private Drawable rippleBlack;
    private Drawable rippleWhite;
    private Drawable roundedBlack;
    private Drawable roundedWhite;
    private Drawable circleBlack;
    private Drawable circleWhite;
    private int colorWhite;
    private int colorBlack;
    /**
     * Uri of the last save. Share does nothing while it is null, which holds before the first save
     * and after any failed save.
     */
    private Uri savedImageUri;
    /**
     * Request code matched by EasyPermissions when the storage permission result returns.
     */
    private static final int RC_STORAGE_PERM = 0;
    /**
     * Request code that onActivityResult checks to recognise results from the image chooser.
     */
    private static final int RC_PICK_IMAGE = 1;

    /**
     * Always one of the five STATE_ values; it starts at 0, STATE_DEFAULT_NO_IMAGE, and setState
     * stores any other value as that default.
     */
    private int state;

    private static final int STATE_DEFAULT_NO_IMAGE = 0;
    private static final int STATE_IMAGE_LOADED = 1;
    private static final int STATE_ADDING_NOISE = 2;
    private static final int STATE_SETTING_NOISE = 3;
    private static final int STATE_NOISE_ADDED = 4;
    QuitDialogFragment quitDialog = new QuitDialogFragment();

    private ViewPager2 pager;
    /**
     * Index into bottomButtons of the highlighted tab; it matches the pager page, because page 0
     * is opacity, 1 blur, 2 noise and 3 color.
     */
    private int activeButtonIndex = 0;
    /**
     * Filled in onCreate in pager-page order, so a page position can be used directly as an index
     * here.
     */
    private List<AppCompatTextView> bottomButtons = new ArrayList<>();

    private RecyclerView noiseList;
    private View rateButton;
    private View otherAppsContainer;
    private View saveButton;
    private View shareButton;
    private View doneButton;
    RateAppDialogFragment rateDialog = new RateAppDialogFragment();
    //endregion FIELDS


    private void changeActiveBottomButton(int activeIndex) {
        // Dims the previously active tab to 0.4 alpha and raises the new one to 1. activeIndex
        // must be 0 to 3, since the list holds four buttons; for example, page 2 lights the noise
        // button.
        long time = System.currentTimeMillis();
        bottomButtons.get(activeButtonIndex).setAlpha(0.4f);
        bottomButtons.get(activeIndex).setAlpha(1f);

        activeButtonIndex = activeIndex;

        Log.d(TAG, "changeActiveBottomButton: time sp = " + (System.currentTimeMillis() - time));
    }

    private int getRateCount() {
        // Returns -10000 when nothing is stored yet, and onCreate turns that first-run value into
        // 1. The value -100000, written by onRateApp and onRateNever, makes both onRateLater and
        // the save counter leave it alone.
        return getSharedPreferences("rate_shared_prefs", MODE_PRIVATE).getInt("rate_count", -10000);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void hideAddNoiseButton() {
        addNoiseButton.setVisibility(View.INVISIBLE);
    }

    private void hideFullscreenButton() {
        fullscreenButton.setVisibility(View.INVISIBLE);
    }

    private void hideGenerateNewNoiseButton() {
        generateNewNoiseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called after a successful save. It moves to STATE_NOISE_ADDED, trades the save button for
     * share and rate, and hides add-noise and fullscreen, so a later back press returns to the
     * loaded-image controls.
     */
    private void resetToDefaultState() {
        setState(STATE_NOISE_ADDED);
        hideAddNoiseButton();
        hideNoiseSheet();
        hideSaveButton();
        showShareButton();
        showRateButton();
        hideFullscreenButton();
        canvasWrapper.setFullScreenAtCenter(true);
    }

    private void hideDoneButton() {
        doneButton.setVisibility(View.GONE);
    }

    private void hideNoiseSheet() {
        Log.d(TAG, "hideNoiseSelectionBottomSheet: hide noise select");
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void hideRateButton() {
        rateButton.setVisibility(View.INVISIBLE);
    }

    private void hideSaveButton() {
        saveButton.setVisibility(View.INVISIBLE);
    }

    private void hideShareButton() {
        shareButton.setVisibility(View.INVISIBLE);
    }

    private boolean isStoragePermissionPermanentlyDenied() {
        return EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void loadImage(Uri image) {
        // The activity is passed as the ImageLoadListener, so the decoded bitmap, or null, comes
        // back in onImageLoaded.
        LoadImageTask loadImageTask = new LoadImageTask(this, this);
        loadImageTask.execute(image);
    }

    /**
     * Used when the quit dialog is confirmed: clears the canvas, which brings back its pick
     * button, and hides every image-only control.
     */
    private void resetToNoImage() {
        showRateButton();
        canvasWrapper.resetView();
        hideGenerateNewNoiseButton();
        hideSaveButton();
        hideAddNoiseButton();
        hideFullscreenButton();
    }

    /**
     * Back from the settings step to the noise list: it drops the preview noise, closes the
     * settings sheet and reopens the list, with save shown and done hidden.
     */
    private void showNoiseEditor() {
        canvasWrapper.setFullScreenAtCenter(true);
        canvasWrapper.clearNoise();
        settingsSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        hideGenerateNewNoiseButton();

        showSaveButton();
        hideDoneButton();
    }

    private void requestStoragePermission() {
        // EasyPermissions shows the themed rationale when needed, and the system answer reaches
        // onRequestPermissionsResult under RC_STORAGE_PERM.
        PermissionRequest.Builder storagePermissionRationale =
                new PermissionRequest.Builder(this, RC_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storagePermissionRationale.setRationale(R.string.write_external_permission_rationale);
        storagePermissionRationale.setTheme(R.style.RationaleDialogTheme);
        EasyPermissions.requestPermissions(storagePermissionRationale.build());
    }

    private void setRateCount(int rateCount) {
        // apply writes in the background; the in-memory preferences change at once, so an
        // immediate getRateCount already sees the new value.
        getSharedPreferences("rate_shared_prefs", MODE_PRIVATE).edit().putInt("rate_count", rateCount).apply();
    }

    private void showAddNoiseButton() {
        Log.d(TAG, "showAddNoiseButton: add noise butt");
        addNoiseButton.setVisibility(View.VISIBLE);
    }

    private void showFullscreenButton() {
        fullscreenButton.setVisibility(View.VISIBLE);
    }

    private void showGenerateNewNoiseButton() {
        generateNewNoiseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the controls used while an image is loaded and not yet saved: add noise, save and
     * fullscreen come back, and share and rate leave.
     */
    private void showImageLoadedState() {
        showAddNoiseButton();
        showSaveButton();
        showFullscreenButton();
        hideShareButton();
        hideRateButton();
    }

    private void showDoneButton() {
        doneButton.setVisibility(View.VISIBLE);
    }

    private void showRateButton() {
        rateButton.setVisibility(View.VISIBLE);
    }

    private void showRateDialog() {
        rateDialog.show(getSupportFragmentManager(), "RateAppDialogFragment");
    }

    private void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }

    private void showShareButton() {
        shareButton.setVisibility(View.VISIBLE);
    }

    private void openImagePicker() {
        // ACTION_GET_CONTENT with an image MIME type opens a chooser, and its result reaches
        // onActivityResult under RC_PICK_IMAGE.
        Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent, RC_PICK_IMAGE);
    }

    //region STATE
    public void setState(int state) {
        Log.d(TAG, "changeState: new state is " + state);
        // Only the five known constants are stored as given; anything else falls back to
        // STATE_DEFAULT_NO_IMAGE.
        switch (state) {
            case STATE_DEFAULT_NO_IMAGE:
            case STATE_IMAGE_LOADED:
            case STATE_ADDING_NOISE:
            case STATE_SETTING_NOISE:
            case STATE_NOISE_ADDED:
                this.state = state;
                break;
            default:
                this.state = STATE_DEFAULT_NO_IMAGE;
                break;
        }
    }
    //endregion STATE

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Steps back one stage at a time. From noise settings it returns to the noise list, from the
     * list to the loaded image, and from a saved image to the loaded-image controls. With an
     * unsaved image it asks first through the quit dialog, and with no image it closes the
     * activity.
     */
    public void handleBackPress() {
        Log.d(TAG, "onBackButtonClicked: state is " + state);
        switch (state) {
            case STATE_DEFAULT_NO_IMAGE:
                finish();
                break;
            case STATE_IMAGE_LOADED:
                showQuitDialog();
                break;
            case STATE_ADDING_NOISE:
                hideNoiseSheet();
                showAddNoiseButton();
                setState(STATE_IMAGE_LOADED);
                break;
            case STATE_SETTING_NOISE:
                showNoiseEditor();
                setState(STATE_ADDING_NOISE);
                break;
            case STATE_NOISE_ADDED:
                showImageLoadedState();
                setState(STATE_IMAGE_LOADED);
                break;
        }
    }

    @Override
    public void onRateNever() {
        // -100000 is the opt-out value that onRateLater and the save counter both skip.
        setRateCount(-100000);
    }

    @Override
    public void onQuitConfirmed() {
        // Reached only by confirming the quit dialog, which handleBackPress opens in
        // STATE_IMAGE_LOADED. The image is dropped and the start screen's other-apps links become
        // visible again.
        resetToNoImage();
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        setState(STATE_DEFAULT_NO_IMAGE);
        otherAppsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoiseClick(NoiseSettings noiseSettings) {
        // Moves from the noise list to that noise's settings. The pager jumps to page 0 without
        // animation, and the image is refit with bottom padding equal to the settings sheet's
        // current height.
        setState(STATE_SETTING_NOISE);
        pager.setCurrentItem(0, false);
        settingsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        Log.d(TAG, "onNoiseItemClicked: noise type clicked = " + noiseSettings.getType());
        noisePagerAdapter.loadNoise(noiseSettings);
        canvasWrapper.setFullscreenImageBottomPadding(settingsSheetView.getHeight());
        canvasWrapper.setFullScreenAtCenter(false);
        canvasWrapper.fitFullscreenImage();
        canvasWrapper.setNoise(noiseSettings);
        // Sets the first tab directly, because ViewPager2 reports no page change when it is
        // already on the page asked for.
        changeActiveBottomButton(0);
        showGenerateNewNoiseButton();
        hideAddNoiseButton();
        hideSaveButton();
        showDoneButton();
    }

    @Override
    public void onColorChanged(int newColor) {
        long time = System.currentTimeMillis();
        // Chooses contrasting controls. When the reported color equals colorBlack, the buttons get
        // white backgrounds with black text, icons and ripples; any other color gets the black set
        // with white.
        if (newColor == colorBlack) {
            addNoiseButton.setBackground(roundedWhite);
            addNoiseButton.setForeground(rippleBlack);
            addNoiseText.setTextColor(colorBlack);
            ViewCompat.setBackgroundTintList(addNoiseIcon, ColorStateList.valueOf(colorBlack));
            ViewCompat.setBackgroundTintList(fullscreenIcon, ColorStateList.valueOf(colorBlack));
            fullscreenButton.setBackground(circleWhite);
            fullscreenButton.setForeground(circleRippleBlack);
        } else {
            addNoiseButton.setBackground(roundedBlack);
            addNoiseButton.setForeground(rippleWhite);
            addNoiseText.setTextColor(colorWhite);
            ViewCompat.setBackgroundTintList(addNoiseIcon, ColorStateList.valueOf(colorWhite));
            ViewCompat.setBackgroundTintList(fullscreenIcon, ColorStateList.valueOf(colorWhite));
            fullscreenButton.setBackground(circleBlack);
            fullscreenButton.setForeground(circleRippleWhite);
        }
        Log.d(TAG, "changeActiveBottomButton: time sp color change= " + (System.currentTimeMillis() - time));
    }

    @Override
    public void onRateLater() {
        // Puts the rate dialog off by two more saves unless the user opted out. For example, from
        // 0 the count becomes 2, and the saves then read 2 (write 1), 1 (write 0) and 0, so the
        // dialog shows on the third save.
        int rateCount = getRateCount();
        if (rateCount == -100000) return;

        rateCount += 2;
        setRateCount(rateCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result Intent loads nothing, and the screen stays as it
        // was.
        if (requestCode == RC_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null)
                loadImage(data.getData());
        }
    }

    public void onAddNoiseButtonClicked(View view) {
        // Opens the noise list; a later back press closes it and shows the add-noise button again.
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        setState(STATE_ADDING_NOISE);
        Log.d(TAG, "onAddNoiseButtonClicked: add butt");
    }

    public void onBackButtonClicked(View view) {
        handleBackPress();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    public void onBlurButtonClicked(View view) {
        pager.setCurrentItem(1);
    }

    public void onColorButtonClicked(View view) {
        pager.setCurrentItem(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Animates the view changes made in the rest of onCreate, up to the next frame.
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());

        canvasWrapper = binding.imageCanvasViewWrapper;
        canvasWrapper.addColorListener(this);

        //region SETTINGS_BOTTOM_SHEET
        noiseSheetBehavior = BottomSheetBehavior.from(binding.noiseSelectionBottomSheet.getRoot());
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        settingsSheetView = binding.noiseSetupBottomSheet.getRoot();
        settingsSheetBehavior = BottomSheetBehavior.from(binding.noiseSetupBottomSheet.getRoot());
        settingsSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The settings sheet can't be dragged, so it opens and closes only through onNoiseClick,
        // the done button and back handling.
        settingsSheetBehavior.setDraggable(false);

        pager = binding.noiseSetupBottomSheet.noiseSetupViewPager;
        // Keeps pages up to four positions away alive, so switching tabs does not rebuild their
        // fragments.
        pager.setOffscreenPageLimit(4);
        noisePagerAdapter = new NoisePagerAdapter(this, getSupportFragmentManager(), getLifecycle());
        pager.setAdapter(noisePagerAdapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab highlight in step with swipes as well as with tab taps.
                changeActiveBottomButton(position);
            }
        });
        otherAppsContainer = binding.gameLinksContainer;

        //endregion SETTINGS_BOTTOM_SHEET

        //region NOISE_BOTTOM_SHEET
        noiseItems = NoiseImageLoader.loadNoiseImages(this);
        noiseList = binding.noiseSelectionBottomSheet.noiseRecyclerView;
        noiseList.setHasFixedSize(true);
        noiseList.setAdapter(new NoiseListAdapter(noiseItems, this));

        generateNewNoiseButton = binding.generateNewNoiseButton;
        addNoiseButton = binding.addNoiseButton;
        addNoiseIcon = binding.addNoiseImage;
        addNoiseText = binding.addNoiseText;
        saveButton = binding.saveButton;
        shareButton = binding.shareImageButton;
        rateButton = binding.rateImageButton;
        doneButton = binding.noiseConfiguringDoneButton;
        fullscreenIcon = binding.fullscreenButton;
        fullscreenButton = binding.fullscreenButtonWrapper;

        // This order must match the pager pages, because onPageSelected uses its position as an
        // index here.
        bottomButtons.add(binding.noiseSetupBottomSheet.opacityButton);
        bottomButtons.add(binding.noiseSetupBottomSheet.blurButton);
        bottomButtons.add(binding.noiseSetupBottomSheet.noiseButton);
        bottomButtons.add(binding.noiseSetupBottomSheet.colorButton);
        binding.noiseSetupBottomSheet.opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpacityButtonClicked(view);
            }
        });
        binding.noiseSetupBottomSheet.blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBlurButtonClicked(view);
            }
        });
        binding.noiseSetupBottomSheet.noiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoiseButtonClicked(view);
            }
        });
        binding.noiseSetupBottomSheet.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onColorButtonClicked(view);
            }
        });
        //endregion NOISE_BOTTOM_SHEET

        hideAddNoiseButton();
        // Image-dependent controls start hidden until onImageLoaded shows them.
        hideGenerateNewNoiseButton();
        hideSaveButton();
        hideFullscreenButton();

        // All button drawables and colors are loaded once here, so onColorChanged only swaps
        // references.
        rippleWhite = getResources().getDrawable(R.drawable.button_ripple_white);
        rippleBlack = getResources().getDrawable(R.drawable.button_ripple_black);

        colorWhite = getResources().getColor(R.color.colorWhite);
        colorBlack = getResources().getColor(R.color.colorBlack);

        circleRippleBlack = getResources().getDrawable(R.drawable.circle_button_ripple_black);
        circleRippleWhite = getResources().getDrawable(R.drawable.circle_button_ripple_white);

        roundedBlack = getResources().getDrawable(R.drawable.rounded_button_black);
        roundedWhite = getResources().getDrawable(R.drawable.rounded_button_white);

        circleBlack = getResources().getDrawable(R.drawable.circle_button_black);
        circleWhite = getResources().getDrawable(R.drawable.circle_button_white);

        canvasWrapper.setFullScreenAtCenter(true);

        showRateButton();

        // Asked at startup; onSaveButtonClicked checks the permission again before each save.
        if (!hasStoragePermission())
            requestStoragePermission();

        // First run, when nothing is stored: a count of 1 means the rate dialog appears on the
        // second save.
        if (getRateCount() == -10000) {
            setRateCount(1);
        }

        // Created last; its constructor starts the consent request, and until that leads to an ad
        // load, showAdIfReady does nothing.
        adManager = new AdManager(this);
    }

    public void onFullscreenButtonClicked(View view) {
        canvasWrapper.fitFullscreenImage();
    }

    public void onGenerateNewNoiseButtonClicked(View view) {
        canvasWrapper.regenerateNoise();
    }

    public void onNoiseButtonClicked(View view) {
        pager.setCurrentItem(2);
    }

    public void onNoiseConfiguringDoneButton(View v) {
        // Ends the settings step back in STATE_IMAGE_LOADED. The canvas applies the noise before
        // its noise bitmaps are cleared, and then add-noise and save return, so more noise can be
        // layered or the image saved.
        canvasWrapper.setFullScreenAtCenter(true);
        setState(STATE_IMAGE_LOADED);
        hideDoneButton();
        settingsSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        showAddNoiseButton();
        canvasWrapper.applyNoise();
        canvasWrapper.clearNoise();
        hideGenerateNewNoiseButton();
        showSaveButton();
    }

    public void onNoiseSelectionBottomSheetClicked(View view) {
        Log.d(TAG, "onBottomSheetClicked: clicked");
        noiseSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void onOpacityButtonClicked(View view) {
        pager.setCurrentItem(0);
    }

    public void onOtherAppsButtonClicked(View view) {
        // Tries the store app's market: scheme first, and opens the web page when no activity can
        // handle it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://dev?id=VueOne+Studio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=VueOne+Studio")));
        }
    }

    public void onRateButtonClicked(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.fensatec.noiselibrary"));
        try {
            // Without an activity for market: links, startActivity throws
            // ActivityNotFoundException and the web address is used instead.
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.fensatec.noiselibrary")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void onSaveButtonClicked(View view) {

        // Without permission, a permanent denial can only be changed in system settings, so the
        // app shows a toast and the settings dialog; otherwise it asks again and nothing is saved
        // this time.
        if (!hasStoragePermission()) {
            if (isStoragePermissionPermanentlyDenied()) {
                Toast.makeText(this, R.string.permission_permanently_denied_toast,
                        Toast.LENGTH_LONG).show();
                new AppSettingsDialog.Builder(this).build().show();
            } else
                requestStoragePermission();
        } else {
            // The ad is asked for before saving; if it is still loading, it appears later when it
            // finishes.
            adManager.showAdIfReady();
            String fileName = ImageSaver.createFileName();
            int compressionQuality = 100;
            Toast saveToast;
            savedImageUri = ImageSaver.saveBitmap(this, canvasWrapper.getImage(),
                    fileName, compressionQuality);
            // A null Uri means the save failed: state and buttons stay as they are, and share
            // stays off because savedImageUri is null.
            if (savedImageUri != null) {
                resetToDefaultState();
                String pathToImage = savedImageUri.getPath();
                // The media scanner broadcast makes the new file visible to gallery apps.
                sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        savedImageUri));
                saveToast = Toast.makeText(this,
                        getResources().getString(R.string.image_save, pathToImage), Toast.LENGTH_LONG);
            } else
                saveToast = Toast.makeText(this, R.string.image_save_error, Toast.LENGTH_LONG);

            saveToast.show();

            // The value read before the decrement decides. With 1 stored, that save writes 0 and
            // shows nothing, and the next one reads 0 and shows the dialog. A 0 stays 0, so the
            // dialog repeats until the user chooses; negative values such as -100000 never change
            // it or show the dialog.
            int rateCount = getRateCount();
            if (rateCount > 0) {
                setRateCount(rateCount - 1);
            }
            if (rateCount == 0) {
                showRateDialog();
            }
        }
    }

    public void onShareButtonClicked(View view) {
        // Shares only the last saved file, so nothing happens before the first save succeeds.
        if (savedImageUri != null) {
            ImageShareHelper.shareImage(this, savedImageUri);
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap means loading failed; the toast is the only effect, and the state does not
        // change.
        if (bitmap != null) {
            canvasWrapper.setImage(bitmap);
            otherAppsContainer.setVisibility(View.INVISIBLE);
            showSaveButton();
            showAddNoiseButton();

            hideRateButton();
            showFullscreenButton();
            setState(STATE_IMAGE_LOADED);
            Log.d(TAG, "onImageLoaded: image size = " + bitmap.getWidth() + " * " + bitmap.getHeight());
        } else {
            Toast.makeText(this, "Image isn't loaded", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRateApp() {
        // Rating uses the same opt-out value as onRateNever, so the dialog is not shown again.
        setRateCount(-100000);
    }

    public void showQuitDialog() {
        quitDialog.show(getSupportFragmentManager(), "QuitDialog");
    }

    @Override
    public void onPickImageRequested() {
        // The wrapper's pick button leads here, and the result reaches onActivityResult.
        openImagePicker();
    }
}
