package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.ImagePreviewAdapter;

import java.util.ArrayList;

/**
 * Pages through the images passed in "extra_image_paths". It returns, in
 * "extra_select_image_paths", those the user did not deselect.
 */
public class ImagePreViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    // Paths of the images passed in
    private ArrayList imagePaths;
    // The currently displayed image
    private String currentPath;
    // Images the user deselected; they are removed from the result.
    private ArrayList selectedPaths = new ArrayList();

    // Right page hint: 1 / N
    private TextView pageIndicator;
    // Cancel the selected view
    private View selectArea;
    // Select the ImageView of the frame
    private ImageView selectIcon;
    private TextView selectText;
    // Bottom right the upload button
    private Button uploadButton;

    // Read the image paths from the intent
    private void readImagePaths() {
        imagePaths = getIntent().getStringArrayListExtra("extra_image_paths");
        // finish() does not stop this method, so it returns here and onCreate builds no views.
        if (imagePaths == null || imagePaths.size() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        currentPath = (String) imagePaths.get(0);
    }

    // Initialize the interface
    private void initViews() {
        setContentView(R.layout.activity_image_preview);

        initTitleBar();

        // Initializes an empty array of ImageViews and inserts them into the ViewPager.
        ArrayList<ImageView> views = new ArrayList<ImageView>();
        // The pager only keeps a few pages alive, so at most four views are created and reused.
        int max = imagePaths.size() > 4 ? 4 : imagePaths.size();
        for (int i = 0; i < max; i++) {
            ImageView view = new ImageView(this);
            int padding = (int) getResources().getDimension(R.dimen.image_preview_padding);
            view.setPadding(padding, padding, padding, padding);
            views.add(view);
        }

        viewPager = (ViewPager) findViewById(R.id.preview_view_pager);
        viewPager.setAdapter(new ImagePreviewAdapter(this, views, imagePaths));
        viewPager.addOnPageChangeListener(this);

        // Bottom right the upload button
        uploadButton = (Button) findViewById(R.id.preview_btn_upload);
        uploadButton.setOnClickListener(this);
        uploadButton.setText(getString(R.string.sd_upload_format, "" + imagePaths.size()));

        // Cancel the selected area, default is selected
        selectArea = findViewById(R.id.preview_btn_select);
        selectArea.setOnClickListener(this);

        // Select the icon and text under text
        selectIcon = (ImageView) findViewById(R.id.preview_select_icon);
        selectText = (TextView) findViewById(R.id.preview_select_text);
    }

    // Initialize the title
    private void initTitleBar() {
        // The left hand button is "select".
        TextView selectText = (TextView) findViewById(R.id.title_left_text);
        selectText.setText(R.string.common_select);
        selectText.setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);

        // Right page hint: 1 / n
        pageIndicator = (TextView) findViewById(R.id.title_right_text);
        pageIndicator.setVisibility(View.VISIBLE);
        // The first page is always shown first, so the indicator starts at 1.
        pageIndicator.setText("1/" + imagePaths.size());
    }

    // Carry the paths that have not been deselected back.
    private void returnSelectedPaths() {
        Intent i = getIntent();
        // This removes the deselected paths from the list itself, leaving only the kept ones to be
        // returned.
        imagePaths.removeAll(selectedPaths);
        i.putExtra("extra_select_image_paths", imagePaths);
        setResult(RESULT_OK, i);
        finish();
    }

    // Toggle the selected state of the current image.
    private void toggleCurrentSelection() {
        // The list records deselections, so taking a path out of it marks the image as selected
        // again, and the icon is updated to match.
        if (selectedPaths.contains(currentPath)) {
            selectedPaths.remove(currentPath);
            selectIcon.setImageResource(R.drawable.multi_selected);
            selectText.setTextColor(getResources().getColor(R.color.common_colorPrimary));
        } else {
            selectedPaths.add(currentPath);
            selectIcon.setImageResource(R.drawable.multi_unselected);
            selectText.setTextColor(getResources().getColor(R.color.page_text_black));
        }
        // Example: 5 images with 2 deselected gives a count of 3.
        uploadButton.setText(getString(R.string.sd_upload_format,
                "" + (imagePaths.size() - selectedPaths.size())));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.preview_btn_select:
                toggleCurrentSelection();
                break;
            case R.id.preview_btn_upload:
                returnSelectedPaths();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readImagePaths();
        if (!isFinishing()) {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // No action required
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // No action required
    }

    // Refresh the selected state and the page hint in the upper right corner.
    @Override
    public void onPageSelected(int position) {
        currentPath = (String) imagePaths.get(position);
        pageIndicator.setText((position + 1) + "/" + imagePaths.size());

        // The list holds the deselected images, so the states are reversed here.
        if (selectedPaths.contains(currentPath)) {
            selectIcon.setImageResource(R.drawable.multi_unselected);
            selectText.setTextColor(getResources().getColor(R.color.page_text_black));
        } else {
            selectIcon.setImageResource(R.drawable.multi_selected);
            selectText.setTextColor(getResources().getColor(R.color.common_colorPrimary));
        }
    }
}
