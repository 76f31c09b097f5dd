/*
 * Shows the device's storage share mode and, when that mode is 1, works as a remote FTP file
 * browser: listing directories, opening files through a local cache copy, downloading and deleting
 * multiple selected entries, uploading chosen local files and creating folders. User actions start
 * background tasks through doInBackground, and their results come back as EventBus events handled
 * on the main thread by the onEventMainThread overloads. Those handlers advance the one-at-a-time
 * download, upload and delete queues and patch mCurrFtpFileList locally. Shared fields tie the
 * flow together: mCurrFtpDir and mPrevFtpDir for navigation, mSeletedFtpFile and mDownloadFilePath
 * for the current transfer, and mDataTransferAction, which tells a finished download whether to
 * open the file or report a saved copy.
 */
package com.jaltatia.tpmifi.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.parser.ShareConfigParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.event.FileListEvent;
import com.jaltatia.tpmifi.event.TransferProgressEvent;
import com.jaltatia.tpmifi.ftp.TransferListener;
import com.jaltatia.tpmifi.task.CacheCleanTask;
import com.jaltatia.tpmifi.task.DeleteFileTask;
import com.jaltatia.tpmifi.task.DeleteFolderTask;
import com.jaltatia.tpmifi.task.DownloadFileTask;
import com.jaltatia.tpmifi.task.FetchShareConfigTask;
import com.jaltatia.tpmifi.task.ListFilesTask;
import com.jaltatia.tpmifi.task.UploadFileTask;
import com.jaltatia.tpmifi.util.FileUtils;
import com.jaltatia.tpmifi.util.StatusBarUtils;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithTransferDialog;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemLongClickListener;
import com.jaltatia.tpmifi.ui.custom.SDFileListAdapter;

import de.greenrobot.event.EventBus;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Receives the file list adapter's click, long-click and selection callbacks, so taps on entries
 * go straight into this activity's navigation, transfer and edit-mode state.
 */
public class NewSdSharingActivity extends BaseActivityWithTransferDialog
		implements OnItemClickListener, OnItemLongClickListener,
		SDFileListAdapter.OnFileListCheckChangeListener {
	private static final String TAG = NewSdSharingActivity.class.getSimpleName();
	/**
	 * Kinds of transfer stored in mDataTransferAction; the download success, failure and abort
	 * events branch on it to tell a cache-and-open from a user download. ACTION_NONE is also
	 * passed as the first showTransferProgressDialog argument for downloads, while uploads pass 1.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_CACHE = 1;
	private static final int ACTION_DOWNLOAD = 2;
	private static final int ACTION_UPLOAD = 3;

	private TextView mTitle;
	private View mEditBtn;
	private TextView mEditBtnTv;
	RadioButton mSdUsbModeBtn, mSdWifiModeBtn;
	private RadioGroup mTabGroup;
	private View mDownloadBtn;
	private View mDeleteBtn;

	private ImageView mDeleteBtnIcon;
	private ImageView mDownloadBtnIcon;

	View mEditOptionsView;

	private View mWifiContainer;
	private View mUsbContent;
	private ViewGroup mWifiContent;

	private View mNoFileView;
	private View mHasFileView;
	private RecyclerView mFileListView;
	FloatingActionMenu mFloatingMenu;

	private static final int REQ_CODE_CHOOSE_FILE = 1;
	private SDFileListAdapter mAdapter;
	/**
	 * Set in onCreate and cleared at the end of the first onResume; while true, updateFileList
	 * keeps the empty-folder view hidden, and onResume starts the initial root listing only on
	 * that first pass.
	 */
	private boolean mIsFirst = false;
	/**
	 * A value of 1 shows the FTP browser and checks the Wi-Fi mode button; any other value shows
	 * the USB content. parseData rereads it from the share info.
	 */
	int mShareMode = 0;
	/**
	 * Credentials for every FTP task; parseData fills them from the share info, or with
	 * "anonymous" when no authentication is required.
	 */
	String mUsername = null;
	String mPassword = null;
	/**
	 * Directory whose listing is on screen; it is changed before a ListFilesTask starts, so
	 * mPrevFtpDir holds the old value until the listing either arrives or fails.
	 */
	String mCurrFtpDir = null;
	/**
	 * Entries of mCurrFtpDir; adapter positions and selected indexes point into this array. A
	 * FileListEvent replaces it, and upload, folder creation and delete edit it in place without
	 * relisting.
	 */
	FTPFile[] mCurrFtpFileList = null;
	/**
	 * Entry that the current single action or transfer is about; progress text reads its size, and
	 * the upload failure path deletes the remote file by its name.
	 */
	FTPFile mSeletedFtpFile = null;
	private int mSelectedPosition = 0;
	/**
	 * Local target of the running download, either in the cache dir (opening a file) or the
	 * download dir (saving it); on failure or abort it is handed to CacheCleanTask.
	 */
	String mDownloadFilePath = null;
	private String mFtpRootDir = null;
	private String mPrevFtpDir = null;
	/**
	 * Which transfer is running; ACTION_NONE after a transfer ends, so late events fall into no
	 * branch.
	 */
	int mDataTransferAction = ACTION_NONE;
	/**
	 * Multi-select edit mode; the download and delete handlers use it to choose between the queued
	 * and the single-entry path.
	 */
	private boolean mIsEdit = false;
	/**
	 * Entries queued for multi-delete, with the index of the one currently being deleted.
	 */
	private List mEditMultiDeleteFileArrays;
	private int mEditMultiDeleteIndex;
	/**
	 * Entries still waiting to download; downloadFiles takes them from the front.
	 */
	private List mEditMultiDownloadFileArrays;
	/**
	 * Counters for the "index/count" progress label; the index is raised before each transfer
	 * starts, so the first of three shows "1/3".
	 */
	private int mCurrentFileIndex;
	private int mTransferFileCount;
	private ImageView mSelectAllIcon;
	private TextView mSelectAllText;

	/**
	 * Local paths waiting to upload, filled from the file chooser result, taken from the front by
	 * uploadFiles and cleared when an upload fails or is aborted.
	 */
	List mUploadFilePaths = new ArrayList<>();

	private RadioGroup.OnCheckedChangeListener mModeCheckedListener = new ModeCheckedListener(
			this);

	/**
	 * While true, FTP_DATA_SIZE events do not redraw the progress dialog; both abort result events
	 * reset it to false.
	 */
	boolean mIsDataTransferAborted = false;
	/**
	 * Passed to every transfer progress dialog as its key listener.
	 */
	DialogInterface.OnKeyListener mOnBackKeyListener = new BackKeyListener(
			this);
	View mSelectAllBtn;

	/**
	 * Checked before any edit-mode toggle, so the title button and the back key cannot switch mode
	 * while the bottom bar is animating.
	 */
	boolean mIsAnimatorRunning;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The root directory comes from the share and SD card info, and browsing starts there; the
		// share mode comes from the device status until parseData overrides it.
		super.onCreate(savedInstanceState);
		mFtpRootDir = ShareConfigParser.getFtpRootDir(mData.getStorageShareInfo(),
				mData.getSdCardInfo());
		mCurrFtpDir = mFtpRootDir;
		mShareMode = DeviceInfoUtils.getSdShareMode(mData.getDeviceStatus());
		initViews();
		mIsFirst = true;
		mIsEdit = false;
	}

	/**
	 * On Lollipop and later the window draws under a transparent status bar, and a view of
	 * status-bar height in the primary colour is inserted at index 0 of the container so the
	 * content starts below the bar.
	 */
	private void initStatusBar() {

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
			ViewGroup container = (ViewGroup) findViewById(R.id.container);
			View statusBarView = new View(this);
			statusBarView.setBackgroundResource(R.color.common_colorPrimary);
			container.addView(statusBarView, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					StatusBarUtils.getStatusBarHeight(this)));
		}

	}

	/**
	 * Binds the layout's views and routes every button to onClick; no data is shown until updateUi
	 * or updateContent runs.
	 */
	private void initViews() {

		setContentView(R.layout.activity_new_sd_sharing);

		initStatusBar();

		mTitle = (TextView) findViewById(R.id.title_name);
		mTitle.setText(R.string.sd_sharing_title);
		mTitle.setFocusableInTouchMode(true);
		findViewById(R.id.title_left).setOnClickListener(this);
		mEditBtn = findViewById(R.id.title_right);
		mEditBtn.setVisibility(View.VISIBLE);
		mEditBtn.setOnClickListener(this);
		mEditBtnTv = (TextView) findViewById(R.id.title_right_text);
		mEditBtnTv.setText(R.string.common_edit);

		mSdUsbModeBtn = (RadioButton) findViewById(R.id.sd_usb_mode_btn);
		mSdWifiModeBtn = (RadioButton) findViewById(R.id.sd_wifi_mode_btn);

		mWifiContainer = findViewById(R.id.sd_wifi_container);
		mDownloadBtn = findViewById(R.id.sd_download);
		mDownloadBtn.setOnClickListener(this);
		mDeleteBtn = findViewById(R.id.sd_multi_delete);
		mDeleteBtn.setOnClickListener(this);

		mDeleteBtnIcon = (ImageView) findViewById(R.id.sd_multi_delete_btn_icon);
		mDownloadBtnIcon = (ImageView) findViewById(R.id.sd_download_btn_icon);

		mEditOptionsView = findViewById(R.id.sd_bottom_options);

		mTabGroup = (RadioGroup) findViewById(R.id.sd_mode_group);
		mTabGroup.setOnCheckedChangeListener(mModeCheckedListener);
		mUsbContent = findViewById(R.id.sd_usb_view);
		mWifiContent = (ViewGroup) findViewById(R.id.sd_wifi_view);
		mFileListView = (RecyclerView) findViewById(R.id.sd_file_list);
		mFileListView.setLayoutManager(new LinearLayoutManager(this));
		// Turning off the item animator keeps setItems refreshes from running change animations on
		// each row.
		mFileListView.setItemAnimator(null);

		mNoFileView = findViewById(R.id.sd_no_file);
		mHasFileView = findViewById(R.id.sd_has_file);

		mSelectAllBtn = findViewById(R.id.sd_select_all);
		mSelectAllBtn.setOnClickListener(this);
		mSelectAllIcon = (ImageView) findViewById(R.id.sd_select_all_icon);
		mSelectAllText = (TextView) findViewById(R.id.sd_select_all_text);

		findViewById(R.id.fab_upload_photo).setOnClickListener(this);
		findViewById(R.id.fab_upload_music).setOnClickListener(this);
		findViewById(R.id.fab_upload_video).setOnClickListener(this);
		findViewById(R.id.fab_upload_other).setOnClickListener(this);
		findViewById(R.id.fab_create_folder).setOnClickListener(this);

		mFloatingMenu = (FloatingActionMenu) findViewById(R.id.fam_upload);
		mFloatingMenu.setClosedOnTouchOutside(true);

	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the file chooser request started by the four upload buttons is handled; a cancelled
		// chooser leaves the queue as it was.
		if (requestCode == REQ_CODE_CHOOSE_FILE
				&& resultCode == RESULT_OK) {
			mUploadFilePaths = data
					.getStringArrayListExtra("extra_select_paths");
			long totalSize = 0;
			// Files that no longer exist add nothing to the total. Example: 40 and 70 units
			// against a limit of 100 gives 110, so nothing is uploaded and a toast is shown.
			for (String s : (List<String>) mUploadFilePaths) {
				File file = new File(s);
				if (file.exists()) {
					totalSize += file.length();
				}
			}
			if (totalSize > DeviceInfoUtils.getMaxUploadSize(mData.getDeviceStatus())) {
				showTextToast(R.string.sd_upload_too_large);
				return;
			}
			// The count is fixed before the queue starts, so the label reads "1/n" for the first
			// upload and "n/n" for the last.
			mTransferFileCount = mUploadFilePaths.size();
			mCurrentFileIndex = 0;
			uploadFiles();
		}
	}

	@Override
	public void onBackPressed() {
		// In mode 1 back first closes the open upload menu, then leaves edit mode (unless the bar
		// is animating), then goes up one directory, and only at the root leaves the activity.
		if (mShareMode == 1) {
			if (mFloatingMenu.isOpened()) {
				mFloatingMenu.close(true);
				return;
			}
			if (mIsEdit) {
				if (!mIsAnimatorRunning) {
					mIsEdit = false;
					mEditBtnTv.setText(R.string.common_edit);
					setEditBottomView(mIsEdit);
					mAdapter.setEditMode(mIsEdit);
				}
				return;
			}
			if (mCurrFtpDir.equals(mFtpRootDir)) {
				super.onBackPressed();
			} else {
				// The old directory is kept so SD_FILE_LIST_FAILED can restore it if listing the
				// parent fails.
				mPrevFtpDir = mCurrFtpDir;
				mCurrFtpDir = mCurrFtpDir = FileUtils.getParentPath(mCurrFtpDir);
				doInBackground(new ListFilesTask(mContext,
						"device-host.example", mUsername, mPassword,
						mCurrFtpDir));
				showProgressDialog(R.string.common_loading);
			}
		} else {
			super.onBackPressed();
		}
	}

	private void showEditOptionsView() {
		// Runs only when the bar is not yet visible, so repeated calls start no second animation.
		if (mEditOptionsView.getVisibility() != View.VISIBLE) {
			mSelectAllBtn.measure(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mEditOptionsView.measure(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Both views are measured first, because the bar may be gone and have no laid-out
			// height yet; the 300 ms animation goes from the select-all button's height to the
			// full bar height.
			final int fromHeight = mSelectAllBtn.getMeasuredHeight();
			final int targetHeight = mEditOptionsView.getMeasuredHeight();

			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(
					300);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addUpdateListener(new ShowAnimationUpdateListener(this,
					fromHeight, targetHeight));
			animator.addListener(new ShowAnimationListener(this));
			animator.start();
		}
	}

	private void hideEditOptionsView() {
		if (mEditOptionsView.getVisibility() != View.GONE) {
			// Unlike the show path, this uses the current laid-out heights, since the bar is
			// visible and already measured.
			final int targetHeight = mSelectAllBtn.getHeight();
			int disterval = mEditOptionsView.getHeight();

			ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(
					300);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addUpdateListener(new HideAnimationUpdateListener(this,
					targetHeight, disterval));
			animator.addListener(new HideAnimationListener(this));
			animator.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The four upload buttons differ only in the extra_file_type value 0 to 3 passed to the
		// chooser; they share one request code, so onActivityResult handles all of them alike.
		case R.id.fab_upload_photo:
			Intent intent = new Intent(this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 0);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_upload_music:
			intent = new Intent(this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 1);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_upload_video:
			intent = new Intent(this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 2);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_upload_other:
			intent = new Intent(this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 3);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_create_folder:
			showCreateFolderDialog();
			mFloatingMenu.close(false);
			break;
		case R.id.sd_select_all:
			toggleSelectAll();
			break;

		case R.id.sd_download:
			multiDownload();
			break;

		case R.id.sd_multi_delete:
			// The confirmation opens only with at least one entry selected, which multiDelete
			// relies on when it takes the first queued entry.
			if (mAdapter.getSelectFileSize() > 0) {
				new CustomDialog.Builder(mContext)
						.setMessage(
								mContext.getString(R.string.sd_delete_alert))
						.setPositiveButton(
								mContext.getString(R.string.common_delete),
								new MultiDeleteConfirmListener(this),
								mContext.getResources().getColor(
										R.color.page_text_red))
						.setNegativeButton(getString(R.string.common_cancel),
								null).show();
			}
			break;
		// Same order as onBackPressed without the upload menu step, and finish() where back would
		// call the superclass.
		case R.id.title_left:
			if (mShareMode == 1) {
				if (mIsEdit) {
					if (!mIsAnimatorRunning) {
						mIsEdit = false;
						mEditBtnTv.setText(R.string.common_edit);
						setEditBottomView(mIsEdit);
						mAdapter.setEditMode(mIsEdit);
					}
					break;
				}
				if (mCurrFtpDir.equals(mFtpRootDir)) {
					finish();
				} else {
					mPrevFtpDir = mCurrFtpDir;
					mCurrFtpDir = mCurrFtpDir = FileUtils.getParentPath(mCurrFtpDir);
					doInBackground(new ListFilesTask(mContext,
							"device-host.example", mUsername,
							mPassword, mCurrFtpDir));
					showProgressDialog(R.string.common_loading);
				}
			} else {
				finish();
			}
			break;
		case R.id.title_right:
			// Toggles edit mode on both the bottom bar and the adapter; ignored while the bar
			// animates so the two cannot drift apart.
			if (!mIsAnimatorRunning) {
				if (mIsEdit) {
					mIsEdit = false;
					mEditBtnTv.setText(R.string.common_edit);
				} else {
					mIsEdit = true;
					mEditBtnTv.setText(R.string.common_cancel);
				}
				setEditBottomView(mIsEdit);
				mAdapter.setEditMode(mIsEdit);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the selected entries in the adapter's index-set order, then deletes only the first;
	 * each SD_DELETE_SUCCESS starts the next, so deletes run one at a time.
	 */
	final void multiDelete() {
		showProgressDialog(R.string.common_deleting);
		mEditMultiDeleteFileArrays = new ArrayList<FTPFile>();
		for (Integer position : (Set<Integer>) mAdapter.getSelectFileIndex()) {
			mEditMultiDeleteFileArrays.add(mCurrFtpFileList[(int) position]);
		}
		mEditMultiDeleteIndex = 0;
		deleteAllKindOfFize((FTPFile) mEditMultiDeleteFileArrays
				.get(mEditMultiDeleteIndex));
	}

	/**
	 * Entries of type 1 are the ones onItemClick opens as directories, so they go to
	 * DeleteFolderTask and everything else to DeleteFileTask.
	 */
	private void deleteAllKindOfFize(FTPFile mSeletedFtpFile) {
		if (mSeletedFtpFile.getType() == 1) {
			doInBackground(new DeleteFolderTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir, mSeletedFtpFile.getName()));
		} else {
			doInBackground(new DeleteFileTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir, mSeletedFtpFile.getName()));
		}
	}

	/**
	 * Does nothing with an empty selection. Sizes of the selected entries are summed and compared
	 * with local free space: files of 2 MB and 3 MB with 4 MB free give 5 > 4, so a toast is shown
	 * and nothing starts.
	 */
	private void multiDownload() {
		long totalSize = 0;
		Set<Integer> indexSet = (Set<Integer>) mAdapter.getSelectFileIndex();
		if (indexSet.size() > 0) {
			mEditMultiDownloadFileArrays = new ArrayList<FTPFile>();
			for (Integer integer : indexSet) {
				FTPFile ftpFile = mCurrFtpFileList[(int) integer];
				mEditMultiDownloadFileArrays.add(ftpFile);
				totalSize += ftpFile.getSize();
			}

			if (totalSize > FileUtils.getAvailableSpace()) {
				showTextToast(R.string.sd_download_too_large);
				return;
			}

			// A null download dir means there is no local storage to save into, so the queue is
			// built but never started.
			if (FileUtils.getDownloadDir() == null) {
				showTextToast(R.string.sd_local_sd_not_available);
				return;
			}
			mCurrentFileIndex = 0;
			mTransferFileCount = mEditMultiDownloadFileArrays.size();
			downloadFiles();
		}
	}

	/**
	 * Takes the next entry off the queue and starts it; if it cannot start, the following entry is
	 * tried, and when none are left the edit mode and dialog are closed. Further entries are
	 * started from SD_DOWNLOAD_SUCCESS.
	 */
	private void downloadFiles() {
		if (mEditMultiDownloadFileArrays != null
				&& mEditMultiDownloadFileArrays.size() > 0) {
			mCurrentFileIndex++;
			if (!executeDownloadFile((FTPFile) mEditMultiDownloadFileArrays
					.remove(0))) {
				if (mEditMultiDownloadFileArrays.size() > 0) {
					downloadFiles();
				} else {
					mDataTransferAction = ACTION_NONE;
					resetEditMode();
					closeProgressDialog();
				}
			}
		}
	}

	/**
	 * Picks a name unique within the download dir, records the entry and ACTION_DOWNLOAD for the
	 * event handlers, starts the task, and shows the dialog at "0KB / size" before any progress
	 * event arrives.
	 */
	private boolean executeDownloadFile(FTPFile file) {

		String rootPath = FileUtils.getDownloadDir();

		mDownloadFilePath = FileUtils.joinPath(
				rootPath,
				FileUtils.getUniqueName(file.getName(),
						new CacheNameProvider(this, rootPath)));

		mSeletedFtpFile = file;
		mDataTransferAction = ACTION_DOWNLOAD;
		doInBackground(new DownloadFileTask(mContext,
				"device-host.example", mUsername, mPassword,
				mCurrFtpDir, mSeletedFtpFile.getName(), mDownloadFilePath,
				file, new TransferListener()));
		showTransferProgressDialog(ACTION_NONE, mCurrentFileIndex + "/"
				+ mTransferFileCount,

		"0KB / " + FileUtils.formatSize(mSeletedFtpFile.getSize()), mOnBackKeyListener);
		return true;
	}

	/**
	 * Returns false for a null path after a toast, so uploadFiles can move on to the next queued
	 * path.
	 */
	private boolean executeUploadFile(String uploadFilePath) {
		if (uploadFilePath != null) {
			String name = FileUtils.getUniqueName(FileUtils.getFileName(uploadFilePath),
					new UploadNameProvider(this));
			mDataTransferAction = ACTION_UPLOAD;
			doInBackground(new UploadFileTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir, uploadFilePath, name, new TransferListener()));
			FTPFile file = new FTPFile();
			file.setName(name);
			file.setType(0);
			file.setSize(FileUtils.getFileSize(new File(uploadFilePath)));
			mSeletedFtpFile = file;
			showTransferProgressDialog(
					1,
					mCurrentFileIndex + "/" + mTransferFileCount,

					"0KB / " + FileUtils.formatSize(mSeletedFtpFile.getSize()),
					mOnBackKeyListener);
			return true;
		} else {
			showTextToast(R.string.sd_choose_file_failed);
			return false;
		}
	}

	/**
	 * Same pattern as downloadFiles: one upload runs at a time, and SD_UPLOAD_SUCCESS starts the
	 * next while the queue is not empty.
	 */
	private void uploadFiles() {
		if (mUploadFilePaths != null && mUploadFilePaths.size() > 0) {
			mCurrentFileIndex++;
			if (!executeUploadFile((String) mUploadFilePaths.remove(0))) {
				if (mUploadFilePaths.size() > 0) {
					uploadFiles();
				} else if (mDataTransferAction == ACTION_UPLOAD) {
					mDataTransferAction = ACTION_NONE;
					updateFileList();
					closeProgressDialog();
				}
			}
		}
	}

	/**
	 * Selects all unless every entry is already selected: 3 of 5 selected selects all 5, while 5
	 * of 5 clears the selection.
	 */
	private void toggleSelectAll() {
		if (mAdapter.getSelectFileSize() != mCurrFtpFileList.length) {
			selectWhole(true);
		} else {
			selectWhole(false);
		}
	}

	private void selectWhole(boolean isSelectAll) {
		if (isSelectAll) {
			mAdapter.selectAll();
		} else {
			mAdapter.deselectAll();
		}
	}

	/**
	 * The created folder is handled by CreateFolderConfirmListener, which gets the edit field; the
	 * result comes back as SD_NEW_FOLDER_SUCCESS or SD_NEW_FOLDER_FAILED.
	 */
	private void showCreateFolderDialog() {
		View dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_edit, null);
		final EditText contentEdit = (EditText) dialogView
				.findViewById(R.id.dialog_content_edit);
		contentEdit.setLongClickable(false);
		// Names are limited to 128 characters, and long-click is turned off so no paste menu
		// appears.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				128) });

		CustomDialog dialog = new CustomDialog.Builder(mContext)
				.setContentView(dialogView)
				.setTitle(mContext.getString(R.string.sd_create_folder))
				.setPositiveButton(
						mContext.getString(R.string.common_done),
						new CreateFolderConfirmListener(this,
								contentEdit))
				.setNegativeButton(
						mContext.getString(R.string.common_cancel), null)
				.create();
		// Shows the keyboard as soon as the dialog opens and resizes the window so the buttons
		// stay above it.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.show();
	}

	@Override
	public void onEventMainThread(EventType event) {
		switch (event) {
		case SD_FILE_LIST_FAILED:
			// The directory was changed before listing started, so a failed listing restores the
			// directory that was shown before. A root listing has none to restore, so it stays put.
			if (mPrevFtpDir != null) {
				mCurrFtpDir = mPrevFtpDir;
				mPrevFtpDir = null;
			}
			updateUi();
			showTextToast(R.string.sd_list_failed);
			closeProgressDialog();
			break;
		// A success only counts if the file is really at mDownloadFilePath; otherwise the dialog
		// closes and the action is reset without a message.
		case SD_DOWNLOAD_SUCCESS:
			if (mDownloadFilePath != null
					&& FileUtils.exists(mDownloadFilePath)) {
				// A user download is passed to the media scanner; in edit mode the next queued
				// file starts, or the mode ends when the queue is empty, while a single download
				// shows its saved path.
				if (mDataTransferAction == ACTION_DOWNLOAD) {
					scanDownloadFile(mDownloadFilePath);
					if (mIsEdit) {
						if (mEditMultiDownloadFileArrays.size() > 0) {
							downloadFiles();
						} else {
							closeProgressDialog();
							resetEditMode();
							mDataTransferAction = ACTION_NONE;
						}
					} else {
						showTextToast(getString(R.string.sd_download_success)
								+ "\n" + mDownloadFilePath);
						closeProgressDialog();
						mDataTransferAction = ACTION_NONE;
					}
				} else if (mDataTransferAction == ACTION_CACHE) {
					// A cached copy is opened with an ACTION_VIEW intent typed by its extension;
					// resolveActivity is checked first, because startActivity with no matching app
					// would throw.
					closeProgressDialog();
					mDataTransferAction = ACTION_NONE;
					Uri uri = Uri.fromFile(new File(mDownloadFilePath));
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri,
							FileUtils.getMimeType(mDownloadFilePath));
					if (intent.resolveActivity(mContext.getPackageManager()) != null) {
						startActivity(intent);
					} else {
						showTextToast(R.string.sd_no_app_to_open_file);
					}
				}
			} else {
				closeProgressDialog();
				mDataTransferAction = ACTION_NONE;
			}
			break;
		// The partial file is removed in the background. In edit mode the mode is left, and the
		// remaining queued downloads are not started.
		case SD_DOWNLOAD_FAILED:
			doInBackground(new CacheCleanTask(mContext, mDownloadFilePath));
			if (mDataTransferAction == ACTION_CACHE) {
				showTextToast(R.string.sd_cache_failed);
			} else if (mDataTransferAction == ACTION_DOWNLOAD) {
				showTextToast(R.string.common_download_failed);
				if (mIsEdit) {
					resetEditMode();
				}
			}
			mDataTransferAction = ACTION_NONE;
			closeProgressDialog();
			break;

		case SD_DOWNLOAD_ABORTED:
			doInBackground(new CacheCleanTask(mContext, mDownloadFilePath));
			if (mDataTransferAction == ACTION_CACHE) {
				showTextToast(R.string.sd_cache_aborted);
			} else if (mDataTransferAction == ACTION_DOWNLOAD) {
				showTextToast(R.string.sd_download_aborted);
				if (mIsEdit) {
					resetEditMode();
				}
			}
			mDataTransferAction = ACTION_NONE;
			closeProgressDialog();
			break;
		// Single delete: the entry's cached copy is removed too (a folder's cache folder, or a
		// file plus its companion path), and the entry at mSelectedPosition is dropped from the
		// local list without relisting.
		case SD_DELETE_SUCCESS:
			if (!mIsEdit) {
				String rootPath = FileUtils.getCacheDir(mContext);
				if (rootPath != null) {
					String path = FileUtils.joinPath(
							rootPath,
							FileUtils.getCacheFileName(mCurrFtpDir,
									mSeletedFtpFile.getName()));

					if (mCurrFtpFileList[mSelectedPosition].getType() == 1) {
						FileUtils.deleteCacheFolder(path, mContext);
					} else {
						FileUtils.deleteFile(path);
						FileUtils.deleteFile(FileUtils.getCompanionPath(path));
					}
				}
				mCurrFtpFileList = FileUtils.removeFile(mCurrFtpFileList,
						mSelectedPosition);
				updateFileList();
				closeProgressDialog();
			} else {
				// Multi delete: the cached copy of the entry just deleted is removed the same way
				// before moving on.
				String rootPath = FileUtils.getCacheDir(mContext);
				if (rootPath != null) {
					String path = FileUtils
							.joinPath(rootPath,
									FileUtils
											.getCacheFileName(mCurrFtpDir,
													((FTPFile) mEditMultiDeleteFileArrays
															.get(mEditMultiDeleteIndex))
															.getName()));
					if (((FTPFile) mEditMultiDeleteFileArrays
							.get(mEditMultiDeleteIndex)).getType() == 1) {
						FileUtils.deleteCacheFolder(path, mContext);
					} else {
						FileUtils.deleteFile(path);
						FileUtils.deleteFile(FileUtils.getCompanionPath(path));
					}
				}

				mEditMultiDeleteIndex++;
				// The bound is the adapter's selected count, which equals the queue length built
				// in multiDelete.
				if (mEditMultiDeleteIndex < mAdapter.getSelectFileSize()) {
					deleteAllKindOfFize((FTPFile) mEditMultiDeleteFileArrays
							.get(mEditMultiDeleteIndex));
				} else {

					// Rebuilds the array without the deleted entries, matching each by name and
					// type: [a, b, c] with a and c deleted leaves [b].
					List<FTPFile> fileList = new ArrayList<FTPFile>();
					List<FTPFile> fileList2 = new ArrayList<FTPFile>();
					for (int i = 0; i < mCurrFtpFileList.length; i++) {
						fileList.add(mCurrFtpFileList[i]);
						fileList2.add(mCurrFtpFileList[i]);
					}

					for (FTPFile f : (List<FTPFile>) mEditMultiDeleteFileArrays) {
						int k = 0;
						while (k < fileList2.size()) {
							if (f.getName().equals(fileList2.get(k).getName())
									&& f.getType() == fileList2.get(k)
											.getType()) {
								break;
							} else {
								k++;
							}
						}
						fileList2.remove(k);
					}
					mCurrFtpFileList = new FTPFile[fileList2.size()];
					for (int i = 0; i < fileList2.size(); i++) {
						mCurrFtpFileList[i] = fileList2.get(i);
					}
					mIsEdit = false;
					mEditBtnTv.setText(R.string.common_edit);
					setEditBottomView(mIsEdit);
					updateFileList();
					closeProgressDialog();
				}
			}
			break;
		case SD_DELETE_FAILED:
			if (!mIsEdit) {
				showTextToast(R.string.common_delete_failed);
				closeProgressDialog();
			} else {
				// The toast names the entry that failed; the index is then stepped back so entries
				// 0 to index are the ones already deleted.
				showTextToast(mContext
						.getString(R.string.sd_delete_failed,
								((FTPFile) mEditMultiDeleteFileArrays
										.get(mEditMultiDeleteIndex)).getName()));
				mEditMultiDeleteIndex--;
				if (mEditMultiDeleteIndex < 0) {
					mIsEdit = false;
					mEditBtnTv.setText(R.string.common_edit);
					setEditBottomView(mIsEdit);
					closeProgressDialog();
					mSelectedPosition = 0;
				} else {
					// Only the entries deleted before the failure are removed locally: with the
					// queue [a, b, c] failing at b, the index drops from 1 to 0 and just a is
					// removed. A failure on the first entry gives -1, and nothing is removed.
					List<FTPFile> beforefileList = new ArrayList<FTPFile>();
					List<FTPFile> afterfileList = new ArrayList<FTPFile>();
					for (int i = 0; i < mCurrFtpFileList.length; i++) {
						beforefileList.add(mCurrFtpFileList[i]);
						afterfileList.add(mCurrFtpFileList[i]);
					}
					for (int i = 0; i < mEditMultiDeleteIndex + 1; i++) {
						FTPFile f = (FTPFile) mEditMultiDeleteFileArrays.get(i);
						int index = 0;
						for (index = 0; index < afterfileList.size(); index++) {
							if (f.getName()
									.equals(afterfileList.get(index).getName())
									&& f.getType() == afterfileList
											.get(index).getType()) {
								break;
							}
						}
						afterfileList.remove(index);
					}
					mCurrFtpFileList = new FTPFile[afterfileList.size()];
					for (int i = 0; i < afterfileList.size(); i++) {
						mCurrFtpFileList[i] = afterfileList.get(i);
					}
				}
			}

			// Both the single and the multi-delete failure end here: edit mode is left and the
			// list redrawn from the patched array.
			mIsEdit = false;
			mEditBtnTv.setText(R.string.common_edit);
			setEditBottomView(mIsEdit);
			updateFileList();
			closeProgressDialog();
			break;
		// The new folder is added to the local list instead of relisting the directory.
		case SD_NEW_FOLDER_SUCCESS:
			mCurrFtpFileList = FileUtils
					.addFile(mCurrFtpFileList, mSeletedFtpFile);
			mSelectedPosition = FileUtils.indexOf(mCurrFtpFileList,
					mSeletedFtpFile);
			updateFileList();
			closeProgressDialog();
			mEditBtn.setVisibility(View.VISIBLE);
			mEditBtnTv.setText(R.string.common_edit);
			break;
		case SD_NEW_FOLDER_FAILED:
			showTextToast(R.string.sd_create_folder_failed);
			closeProgressDialog();
			break;
		// Each uploaded file is added to the local list as it finishes, but the list is redrawn
		// only after the last one.
		case SD_UPLOAD_SUCCESS:
			mCurrFtpFileList = FileUtils
					.addFile(mCurrFtpFileList, mSeletedFtpFile);
			mSelectedPosition = FileUtils.indexOf(mCurrFtpFileList,
					mSeletedFtpFile);

			if (mUploadFilePaths.size() > 0) {
				uploadFiles();
			} else {
				mDataTransferAction = ACTION_NONE;
				updateFileList();
				closeProgressDialog();
				mEditBtn.setVisibility(View.VISIBLE);
				mEditBtnTv.setText(R.string.common_edit);
			}
			break;
		// The remote file under the upload's name is deleted in the background, and the pending
		// queue is cleared, so one failure stops the whole batch.
		case SD_UPLOAD_FAILED:
			doInBackground(new DeleteFileTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir, mSeletedFtpFile.getName(), false));
			mUploadFilePaths.clear();
			mDataTransferAction = ACTION_NONE;
			showTextToast(R.string.sd_upload_failed);
			updateFileList();
			closeProgressDialog();
			break;

		case SD_UPLOAD_ABORTED:
			doInBackground(new DeleteFileTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir, mSeletedFtpFile.getName(), false));
			mUploadFilePaths.clear();
			mDataTransferAction = ACTION_NONE;
			showTextToast(R.string.sd_upload_aborted);
			updateFileList();
			closeProgressDialog();
			break;
		// A mode change resets browsing to the root; mode 1 rereads the credentials and lists the
		// root, and any other mode only redraws.
		case SD_SHARE_MODE_SET_SUCCESS:
			mCurrFtpDir = mFtpRootDir;
			mCurrFtpFileList = null;
			mSeletedFtpFile = null;
			mSelectedPosition = 0;
			if (mShareMode == 1) {
				parseData(mData.getStorageShareInfo());
				doInBackground(new ListFilesTask(mContext,
						"device-host.example", mUsername, mPassword,
						mFtpRootDir));
				showProgressDialog(R.string.common_loading);
			} else {
				updateUi();
				closeProgressDialog();
			}
			break;
		// The mode is flipped back between 1 and 0 (any value other than 1 becomes 1) and the
		// buttons are redrawn, so the toggle shows the mode the device still has.
		case SD_SHARE_MODE_SET_FAILED:
			if (mShareMode == 1) {
				mShareMode = 0;
			} else {
				mShareMode = 1;
			}
			updateModeBtn(mShareMode);
			closeProgressDialog();
			break;
		// Both abort results clear the flag, so later progress events redraw the dialog again.
		case FTP_TRANSFER_ABORT_SUCCESS:
			mIsDataTransferAborted = false;
			closeProgressDialog();
			break;
		case FTP_TRANSFER_ABORT_FAILED:
			mIsDataTransferAborted = false;
			showTextToast(R.string.common_cancel_failed);
			closeProgressDialog();
			break;
		case DEVICE_DISCONNECTED:
			showTextToast(R.string.device_disconnected_toast);
			returnToMain();
			break;
		// In mode 1 these two events leave the user on this screen; only the other mode returns to
		// the main screen.
		case AUTH_ERROR:
		case RETURN_TO_MAIN:
			if (mShareMode == 0) {
				returnToMain();
			}
			break;
		case KICKED_OUT:
			showTextToast(R.string.kicked_out);
			if (mShareMode == 0) {
				returnToMain();
			}
			break;
		case FILE_EXISTS:
			showTextToast(R.string.sd_file_already_exists);
			break;
		case GDPR_DEVICE_DISCONNECT:
			returnToMain();
			break;
		default:
			break;
		}
	}

	/**
	 * A new listing commits the navigation: the saved previous dir is dropped, and the adapter is
	 * discarded so updateFileList builds a fresh one for the new directory.
	 */
	public void onEventMainThread(FileListEvent event) {
		mCurrFtpFileList = event.getFiles();
		mPrevFtpDir = null;
		mAdapter = null;
		updateUi();
		closeProgressDialog();
	}

	/**
	 * New share info rereads the mode and credentials; mode 1 then lists the root, and either way
	 * the UI is redrawn from the new mode.
	 */
	@Override
	public void onEventMainThread(DataEvent msg) {
		super.onEventMainThread(msg);
		switch (msg.getType()) {
		case STOREGE_SHARE:
			parseData(mData.getStorageShareInfo());
			if (mShareMode == 1) {
				doInBackground(new ListFilesTask(mContext,
						"device-host.example", mUsername, mPassword,
						mFtpRootDir));
				showProgressDialog(R.string.common_loading);
			} else {
				closeProgressDialog();
			}
			updateUi();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(TransferProgressEvent event) {
		switch (event.getType()) {
		case FTP_DATA_SIZE:
			// The progress label is rebuilt from the transferred bytes and the selected entry's
			// size, in the same format as the dialog's starting "0KB / size".
			if (!mIsDataTransferAborted) {
				if (mDataTransferAction == ACTION_CACHE) {
					showProgressDialog(getString(R.string.sd_caching)
							+ "\n" + (FileUtils.formatSize(event.getTransferredSize()))
							+ " / " + FileUtils.formatSize(mSeletedFtpFile.getSize()),
							mOnBackKeyListener);
				} else if (mDataTransferAction == ACTION_DOWNLOAD) {
					if (mIsEdit) {
						showTransferProgressDialog(
								ACTION_NONE,
								mCurrentFileIndex + "/" + mTransferFileCount,

								(FileUtils.formatSize(event.getTransferredSize()))
										+ " / "
										+ FileUtils.formatSize(mSeletedFtpFile
												.getSize()), mOnBackKeyListener);
					} else {
						// Outside edit mode a download is a single file, so the label is fixed at
						// "1/1".
						showTransferProgressDialog(
								ACTION_NONE,
								"1/1",
								(FileUtils.formatSize(event.getTransferredSize()))
										+ " / "
										+ FileUtils.formatSize(mSeletedFtpFile
												.getSize()), mOnBackKeyListener);
					}
				} else if (mDataTransferAction == ACTION_UPLOAD) {
					showTransferProgressDialog(
							1,
							mCurrentFileIndex + "/" + mTransferFileCount,

							(FileUtils.formatSize(event.getTransferredSize()))
									+ " / "
									+ FileUtils.formatSize(mSeletedFtpFile
											.getSize()), mOnBackKeyListener);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the media scanner to index the saved file so other apps can find it.
	 */
	private void scanDownloadFile(String path) {
		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path));
		intent.setData(uri);
		sendBroadcast(intent);
	}

	/**
	 * Redraws the title, mode buttons, content and edit button from mShareMode, in that order.
	 */
	private void updateUi() {
		updateTitle(mShareMode);
		updateModeBtn(mShareMode);
		updateContent(mShareMode);
		setEditButton(mShareMode);
	}

	/**
	 * At the root the fixed title is shown; deeper directories show their last path part. The
	 * comparison ignores case.
	 */
	private void updateTitle(int mode) {
		if (mode == 1) {
			if (mCurrFtpDir.equalsIgnoreCase(mFtpRootDir)) {
				mTitle.setText(R.string.sd_sharing_title);
			} else {
				mTitle.setText(FileUtils.getFileName(mCurrFtpDir));
			}
		} else {
			mTitle.setText(R.string.sd_sharing_title);
			mEditBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Keeps the two mode buttons mutually exclusive, with mode 1 on the Wi-Fi button.
	 */
	final void updateModeBtn(int shareMode) {
		if (shareMode == 1) {
			mSdWifiModeBtn.setChecked(true);
			mSdUsbModeBtn.setChecked(false);
		} else {
			mSdWifiModeBtn.setChecked(false);
			mSdUsbModeBtn.setChecked(true);
		}
	}

	/**
	 * Mode 1 shows the browser and the upload menu and draws the list; any other mode shows only
	 * the USB content.
	 */
	private void updateContent(int shareMode) {
		if (shareMode == 1) {
			mFloatingMenu.setVisibility(View.VISIBLE);
			mWifiContent.setVisibility(View.VISIBLE);
			mUsbContent.setVisibility(View.GONE);
			updateFileList();
		} else {
			mFloatingMenu.setVisibility(View.GONE);
			mWifiContent.setVisibility(View.GONE);
			mUsbContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Leaving mode 1 also clears edit mode. In mode 1 the edit button appears only when the
	 * directory has entries, and the bottom bar is hidden.
	 */
	private void setEditButton(int shareMode) {
		if (shareMode == 0) {
			mIsEdit = false;
			mEditBtn.setVisibility(View.INVISIBLE);
		} else {
			mEditBtnTv.setText(R.string.common_edit);
			if (mCurrFtpFileList != null && mCurrFtpFileList.length > 0) {
				mEditBtn.setVisibility(View.VISIBLE);
			} else {
				mEditBtn.setVisibility(View.INVISIBLE);
			}
			setEditBottomView(false);
		}
	}

	/**
	 * An empty or null list hides the file view and the edit button; the empty-folder view stays
	 * hidden on the first load, before any listing has arrived.
	 */
	private void updateFileList() {
		if (mCurrFtpFileList == null || mCurrFtpFileList.length == 0) {
			if (!mIsFirst) {
				mNoFileView.setVisibility(View.VISIBLE);
			}
			mHasFileView.setVisibility(View.GONE);
			mEditBtn.setVisibility(View.INVISIBLE);
			mEditBtnTv.setText(R.string.common_edit);
		} else {
			mEditBtn.setVisibility(View.VISIBLE);
			mEditBtnTv.setText(R.string.common_edit);
			mNoFileView.setVisibility(View.GONE);
			mHasFileView.setVisibility(View.VISIBLE);

			// The adapter is built once per listing (FileListEvent clears it); local list changes
			// use setItems.
			if (mAdapter == null) {
				mAdapter = new SDFileListAdapter(mContext,
						mCurrFtpFileList, mCurrFtpDir);
				mAdapter.setOnItemClickListener(this);
				mAdapter.setOnItemLongClickLister(this);
				mAdapter.setOnFileListCheckChangeListener(this);
				// Stable ids are turned on before setAdapter, since RecyclerView rejects this
				// change once the adapter has observers.
				mAdapter.setHasStableIds(true);

				mFileListView.setAdapter(mAdapter);
			} else {
				mAdapter.setItems(mCurrFtpFileList, mCurrFtpDir);
			}
		}
	}

	/**
	 * Entering edit mode resets the counter to "0" of the list size; hiding the bar leaves the
	 * text as it was.
	 */
	private void setSelectAllBtn(boolean show) {
		if (show) {
			mSelectAllText.setText(getString(R.string.sd_select_format, "0",
					mCurrFtpFileList.length + ""));
			mSelectAllIcon.setImageResource(R.drawable.multi_unselected);
		}
	}

	/**
	 * A null share object leaves the mode and credentials unchanged.
	 */
	private void parseData(JSONObject data) {
		if (data != null) {
			mShareMode = ShareConfigParser
					.getShareMode(data);
			if (ShareConfigParser.isAuthRequired(data)) {
				mUsername = ShareConfigParser.getUsername(data);
				mPassword = ShareConfigParser.getPassword(data);
			} else {
				mUsername = "anonymous";
				mPassword = "anonymous";
			}
		}

	}

	/**
	 * Download is turned off when any folder is selected, and both buttons are off with nothing
	 * selected: 2 of 5 selected with 1 folder enables delete only.
	 */
	@Override
	public void onFileListCheckChange(int total, int selectSize,
			int selectFolderSize) {
		mSelectAllText.setText(getString(R.string.sd_select_format,
				selectSize + "", total + ""));
		if (selectSize == total) {
			mSelectAllIcon.setImageResource(R.drawable.multi_selected);
		} else {
			mSelectAllIcon.setImageResource(R.drawable.multi_unselected);
		}
		if (selectSize > 0) {
			if (selectFolderSize > 0) {
				mDownloadBtn.setEnabled(false);
				mDownloadBtnIcon.setEnabled(false);
			} else {
				mDownloadBtnIcon.setEnabled(true);
				mDownloadBtn.setEnabled(true);
			}
			mDeleteBtnIcon.setEnabled(true);
			mDeleteBtn.setEnabled(true);
		} else {
			mDeleteBtnIcon.setEnabled(false);
			mDeleteBtn.setEnabled(false);
			mDownloadBtnIcon.setEnabled(false);
			mDownloadBtn.setEnabled(false);
		}
	}

	/**
	 * Positions past the array end are ignored, which covers an adapter still showing an older
	 * list.
	 */
	@Override
	public void onItemClick(View view, int position) {
		if (mCurrFtpFileList == null || position >= mCurrFtpFileList.length) {
			return;
		}

		mSeletedFtpFile = mCurrFtpFileList[position];
		mSelectedPosition = position;

		// A folder tap is navigation: the old dir is kept for rollback and the new one listed.
		if (mSeletedFtpFile.getType() == 1) {

			mSelectedPosition = 0;
			mPrevFtpDir = mCurrFtpDir;
			mCurrFtpDir = FileUtils.joinPath(mCurrFtpDir,
					mSeletedFtpFile.getName());
			doInBackground(new ListFilesTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir));
			showProgressDialog(R.string.common_loading);

		} else {

			if (!FileUtils.isSupportedFile(mSeletedFtpFile
					.getName())) {
				showTextToast(R.string.sd_not_support_this_file);
				return;
			}
			// Files are opened from a cache copy, so a missing cache dir stops the action before
			// any transfer starts.
			String rootPath = FileUtils.getCacheDir(mContext);
			if (rootPath == null) {
				showTextToast(R.string.sd_local_sd_not_available);
				return;
			}

			// The cache name is derived from the remote dir and the file name, so the same remote
			// file maps to the same cache path each time.
			mDownloadFilePath = FileUtils.joinPath(
					rootPath,
					FileUtils.getCacheFileName(mCurrFtpDir,
							mSeletedFtpFile.getName()));
			File cacheFile = new File(mDownloadFilePath);
			if (FileUtils.exists(mDownloadFilePath)) {
				// a complete cached copy is opened directly
				if (mSeletedFtpFile.getSize() == cacheFile.length()) {
					mDataTransferAction = ACTION_CACHE;
					// Posting the success event with ACTION_CACHE reuses the normal open path in
					// onEventMainThread without starting a transfer.
					EventBus.getDefault().post(EventType.SD_DOWNLOAD_SUCCESS);
					return;
				} else {
					// A cached copy whose size differs from the remote size is treated as partial
					// and fetched again.
					cacheFile.delete();
				}
			}

			// Only the single file's size is checked against local free space here.
			if (mSeletedFtpFile.getSize() > FileUtils.getAvailableSpace()) {
				showTextToast(R.string.sd_cache_too_large);
				return;
			}
			mDataTransferAction = ACTION_CACHE;
			doInBackground(new DownloadFileTask(mContext,
					"device-host.example", mUsername, mPassword,
					mCurrFtpDir, mSeletedFtpFile.getName(), mDownloadFilePath,
					mCurrFtpFileList[mSelectedPosition],
					new TransferListener()));
			
			
			showProgressDialog(R.string.sd_caching, mOnBackKeyListener);

		}

	}

	/**
	 * Long press is ignored in edit mode; folders get a delete-only menu, and files get download
	 * and delete, handled by the two menu listeners.
	 */
	@Override
	public boolean onItemLongClick(View view, int position) {
		if (mCurrFtpFileList == null || position >= mCurrFtpFileList.length) {
			return false;
		}
		if (mIsEdit) {
			return false;
		}

		mSeletedFtpFile = mCurrFtpFileList[position];
		mSelectedPosition = position;
		if (mSeletedFtpFile.getType() == 1) {
			final String[] menuItems = { getString(R.string.common_delete) };
			new AlertDialog.Builder(mContext).setItems(menuItems,
					new DeleteMenuClickListener(this)).show();

		} else {
			final String[] menuItems = {
					getString(R.string.common_download),
					getString(R.string.common_delete) };
			new AlertDialog.Builder(mContext).setItems(menuItems,
					new FileMenuClickListener(this)).show();

		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mData.setCurrentEvent("eventSDSharing");
		// While in edit mode nothing is refreshed, so the selection survives leaving and returning
		// to the screen.
		if (mIsEdit) {
			mIsFirst = false;
			return;
		}
		// Logged in without share info: the config is fetched, and the list is drawn once it
		// arrives.
		if (mData.isLoggedIn() && mData.getStorageShareInfo() == null) {
			doInBackground(new FetchShareConfigTask(mContext));
			showProgressDialog(R.string.common_loading);
		} else {
			parseData(mData.getStorageShareInfo());
			updateTitle(mShareMode);
			updateModeBtn(mShareMode);
			// The root is listed only on the first resume in mode 1; later resumes redraw from the
			// list already held.
			if (mShareMode == 1
					&& mIsFirst) {
				doInBackground(new ListFilesTask(mContext,
						"device-host.example", mUsername, mPassword,
						mFtpRootDir));
				showProgressDialog(R.string.common_loading);
			} else {
				updateContent(mShareMode);
			}
		}

		mIsFirst = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Calls mAdapter, so it relies on a list having been shown; all its callers run after a file
	 * list exists.
	 */
	private void resetEditMode() {
		mIsEdit = false;
		mEditBtnTv.setText(R.string.common_edit);
		setEditBottomView(false);
		mAdapter.setEditMode(false);
	}

	/**
	 * Entering edit mode starts with delete and download off; onFileListCheckChange turns them on
	 * as entries are selected.
	 */
	private void setEditBottomView(boolean bool) {
		setSelectAllBtn(bool);
		if (bool) {
			mDeleteBtnIcon.setEnabled(false);
			mDeleteBtn.setEnabled(false);
			mDownloadBtnIcon.setEnabled(false);
			mDownloadBtn.setEnabled(false);
			showEditOptionsView();
		} else {
			hideEditOptionsView();
		}

	}
}
