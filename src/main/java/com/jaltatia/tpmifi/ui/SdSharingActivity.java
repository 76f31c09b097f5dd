/*
 * Lets the user switch the SD card's share mode between USB (0) and Wi-Fi (1). In Wi-Fi mode it
 * also lets the user browse the card over FTP and open, download, upload, create and delete
 * entries. Each request goes to doInBackground as a task, and its outcome returns as an
 * ActionEvent handled in onEventMainThread, which moves the activity to its next step. The steps
 * share state in fields: the current folder and its listing, the selected entry, the transfer kind
 * in mDataTransferAction, and the queues and counters that chain multi-file work one task at a
 * time. parseData must have filled the credentials before any FTP task is built.
 */
package com.jaltatia.tpmifi.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.github.clans.fab.FloatingActionMenu;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.FileListAdapter;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.sdsharing.FileChooserActivity;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.greenrobot.event.EventBus;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import k6.FileUtil;

import org.json.JSONObject;

import t5.ProgressListener;

import v5.AbortTask;
import v5.CleanupTask;
import v5.CreateFolderTask;
import v5.DeleteFileTask;
import v5.DeleteFolderTask;
import v5.DownloadTask;
import v5.FtpTask;
import v5.ListTask;
import v5.LoadTask;
import v5.ShareModeTask;
import v5.UploadTask;

import com.uber.autodispose.AutoDispose;

import l5.ActionEvent;
import l5.MessageEvent;
import l5.ModeEvent;
import l5.SdEvent;

import app.util2.UriPathResolver;

import j5.SdInfoParser;
import j5.StatusParser;

import p5.MainEventSource;
import p5.StatusManager;

import io.reactivex.functions.Consumer;

public class SdSharingActivity extends BaseActivity {
	/**
	 * Request code for FileChooserActivity, whose result carries ready local paths under
	 * "extra_select_paths".
	 */
	private static final int REQ_CODE_CHOOSE_FILE = 1;

	/**
	 * Values for mDataTransferAction. ACTION_CHOOSE_FILE is never stored there; it only serves as
	 * the request code of the system content chooser, so onActivityResult can tell its Uri-based
	 * result apart.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_CACHE = 1;
	private static final int ACTION_DOWNLOAD = 2;
	private static final int ACTION_UPLOAD = 3;
	private static final int ACTION_CHOOSE_FILE = 4;

	private TextView mTitle;
	private View mEditBtn;
	private TextView mEditBtnTv;
	private RadioButton mSdUsbModeBtn;
	private RadioButton mSdWifiModeBtn;
	private View mDownloadBtn;
	private View mDeleteBtn;
	private ImageView mDeleteBtnIcon;
	private RadioGroup mTabGroup;
	private View mUsbContent;
	private View mWifiContent;
	private FloatingActionMenu mFloatingMenu;
	private View mNewFolderBtn;
	private View mUploadBtn;
	private ListView mFileListView;
	private View mNoFileView;
	private View mHasFileView;
	private View mSelectAllBtn;
	private View mPaddingTop;
	private ImageView mSelectAllIcon;
	private TextView mSelectAllText;
	
	/**
	 * True from onCreate until the first onResume finishes; during that window an empty listing
	 * does not show the "no file" view, and onResume lists the FTP root instead of reusing the
	 * shown content.
	 */
	private boolean mIsFirst = false;

	/**
	 * 0 is USB sharing and 1 is Wi-Fi sharing; updateModeBtn, updateTitle and updateContent treat
	 * any value other than 1 as USB.
	 */
	private int mShareMode = 0;

	/**
	 * Filled by parseData from the SD info, or set to "anonymous" for both when that info says the
	 * user is not logged in; every FTP task is built from these two values.
	 */
	private String mUsername = null;
	private String mPassword = null;
	/**
	 * Moved before each ListTask is sent, with mPrevFtpDir keeping the folder shown before, so
	 * SD_FILE_LIST_FAILED can go back to it.
	 */
	private String mCurrFtpDir = null;
	/**
	 * The entries of mCurrFtpDir as shown by the adapter; click positions, selection indexes and
	 * mSeletedPosition all index into it. It stays null until a listing arrives.
	 */
	private FTPFile[] mCurrFtpFileList = null;
	/**
	 * Target of single-entry actions, or a locally built placeholder for a new folder or upload
	 * that is appended to the list on success.
	 */
	private FTPFile mSeletedFtpFile = null;
	/**
	 * Row to scroll to when updateFileList rebuilds the list; onPause stores the first visible row
	 * here, and delete handlers move it next to the removed rows.
	 */
	private int mSeletedPosition = 0;
	/**
	 * Local target of the running download or cache fetch; the download outcome handlers read it
	 * to open the file or clean it up.
	 */
	private String mDownloadFilePath = null;
	private String mFtpRootDir = null;
	private String mPrevFtpDir = null;
	/**
	 * Tells the shared download outcome events whether the file was fetched to the cache to open
	 * it or saved as a download, and chooses the text of the cancel prompt.
	 */
	private int mDataTransferAction = ACTION_NONE;
	private boolean mIsEdit = false;
	/**
	 * Positions in mCurrFtpFileList picked in edit mode, kept in the order they were picked, not
	 * sorted; a fresh list is assigned whenever edit mode is entered or left.
	 */
	private List<Integer> mEditSelectArray = new ArrayList<Integer>();
	/**
	 * Snapshot of the picked entries taken by multiDelete; mEditMultiDeleteIndex is the one whose
	 * delete task is running, and the same index also reads mEditSelectArray because both lists
	 * share one order.
	 */
	private List<FTPFile> mEditMultiDeleteFileArrays;
	private int mEditMultiDeleteIndex;
	/**
	 * Upload queue consumed from the front by uploadFiles; it can hold null where a picked Uri had
	 * no local path.
	 */
	private List<String> mUploadFilePaths = new ArrayList<String>();
	/**
	 * 1-based number of the file now transferring, shown with mTransferFileCount as "i/n" in the
	 * progress text; uploads and downloads share both counters.
	 */
	private int mCurrentFileIndex;
	private int mTransferFileCount;
	/**
	 * Download queue consumed from the front by downloadFiles; only plain files reach it because
	 * multiDownload stops at the first folder.
	 */
	private List<FTPFile> mEditMultiDownloadFileArrays;
	FileListAdapter mAdapter;

	private OnItemClickListener mFileClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A tap can arrive while no listing is loaded, or past its end just after the list
			// shrank; such taps are ignored.
			if (mCurrFtpFileList == null
					|| position >= mCurrFtpFileList.length) {
				return;
			}
			// In edit mode a tap only toggles the row's selection, found by a linear search of
			// mEditSelectArray, and refreshes the icons and the "selected / total" text.
			if (mIsEdit) {
				boolean isAlive = false;
				int index = 0;
				for (index = 0; index < mEditSelectArray.size(); index++) {
					if (mEditSelectArray.get(index) == position) {
						isAlive = true;
						break;
					}
				}
				if (isAlive) {
					// The select-all icon is reset before removing, while the size still equals
					// the total; e.g. with 4 of 4 picked, untapping one clears the icon and leaves
					// 3 of 4.
					if (mEditSelectArray.size() == mCurrFtpFileList.length) {
						mSelectAllIcon.setImageResource(R.drawable.multi_unselected);
					}
					mEditSelectArray.remove(index);
					if (mEditSelectArray.size() < 1) {
						mDeleteBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_disable));
					}
				} else {
					// Adding the first pick enables the delete icon; reaching the total, e.g. the
					// 5th of 5, sets the select-all icon.
					mEditSelectArray.add(new Integer(position));
					mDeleteBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_normal));
					if (mEditSelectArray.size() == mCurrFtpFileList.length) {
						mSelectAllIcon.setImageResource(R.drawable.multi_selected);
					}
				}
				mAdapter.setEditSelectArray(mEditSelectArray, mCurrFtpDir);
				mAdapter.notifyDataSetChanged();
				mSelectAllText.setText(getString(R.string.sd_select_format, "" + mEditSelectArray.size(), "" + mCurrFtpFileList.length));
				return;
			}
			mSeletedFtpFile = mCurrFtpFileList[position];
			mSeletedPosition = position;
			// A folder tap descends: the row resets to 0 for the new listing, and the folder is
			// set before ListTask runs, with the old one kept to restore on failure.
			if (mSeletedFtpFile.getType() == FTPFile.TYPE_DIRECTORY) {
				mSeletedPosition = 0;
				mPrevFtpDir = mCurrFtpDir;
				mCurrFtpDir = FileUtil.joinPath(mCurrFtpDir, mSeletedFtpFile.getName());
				doInBackground(new ListTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir));
				showProgressDialog(R.string.common_loading);
			} else {
				// A file tap opens it through a local cache copy whose path mirrors the FTP path
				// under the cache folder, so the same remote file maps to the same local file on
				// each tap.
				if (!FileUtil.isSupportedFile(mSeletedFtpFile.getName())) {
					showAlarmToast(R.string.sd_not_support_this_file);
					return;
				}
				String rootDir = FileUtil.getCacheDir(mContext);
				if (rootDir == null) {
					showAlarmToast(R.string.sd_local_sd_not_available);
					return;
				}
				mDownloadFilePath = FileUtil.joinPath(rootDir, FileUtil.joinFtpPath(mCurrFtpDir, mSeletedFtpFile.getName()));
				// A copy already in the cache is opened at once by posting SD_DOWNLOAD_SUCCESS
				// with ACTION_CACHE set, which sends it through the same open path as a fresh
				// fetch.
				if (FileUtil.fileExists(mDownloadFilePath)) {
					mDataTransferAction = ACTION_CACHE;
					EventBus.getDefault().post(ActionEvent.SD_DOWNLOAD_SUCCESS);
				} else {
					// Files larger than FileUtil.maxCacheSize are refused before any transfer;
					// when the fetch does start, the progress dialog gets mOnBackKeyListener so
					// the back key can cancel it.
					if (mSeletedFtpFile.getSize() > FileUtil.maxCacheSize()) {
						showAlarmToast(R.string.sd_cache_too_large);
						return;
					}
					mDataTransferAction= ACTION_CACHE;
					doInBackground(new DownloadTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, mSeletedFtpFile.getName(), mDownloadFilePath, mCurrFtpFileList[position], new ProgressListener()));
					showProgressDialog(R.string.sd_caching, mOnBackKeyListener);
				}
			}
		}
	};
	private OnItemLongClickListener mFileLongClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A long press is consumed, returning true, only when it opens the menu; outside the
			// list or in edit mode it returns false.
			if (mCurrFtpFileList == null
					|| position >= mCurrFtpFileList.length) {
				return false;
			}
			if (mIsEdit) {
				return false;
			}
			mSeletedFtpFile = mCurrFtpFileList[position];
			mSeletedPosition = position;
			AlertDialog.Builder builder;
			// Folders offer only delete, each after a confirm dialog; files offer download (item
			// 0) and delete (item 1).
			if (mSeletedFtpFile.getType() == FTPFile.TYPE_DIRECTORY) {
				final String[] items = { getString(R.string.common_delete) };
				builder = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						new CustomDialog.Builder(mContext)
						.setMessage(mContext.getString(R.string.sd_delete_folder_alert))
						.setPositiveButton(mContext.getString(R.string.common_yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									doInBackground(new DeleteFolderTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, mSeletedFtpFile.getName()));
									showProgressDialog(R.string.common_deleting);
								}
						})
						.setNegativeButton(getString(R.string.common_cancel), null)
						.show();

					}
				});
			} else {
				final String[] items = { getString(R.string.common_download), getString(R.string.common_delete) };
				builder = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// Downloads go to FileUtil.getDownloadDir for the file's name, not to
							// the cache, and an existing local file with the same name blocks the
							// download instead of being overwritten.
							String rootDir = FileUtil.getDownloadDir(mSeletedFtpFile.getName());
							if (rootDir == null) {
								showAlarmToast(R.string.sd_local_sd_not_available);
								return;
							}
							mDownloadFilePath = FileUtil.joinPath(rootDir, mSeletedFtpFile.getName());
							if (FileUtil.fileExists(mDownloadFilePath)) {
								showAlarmToast(R.string.sd_file_already_exists);
							} else {
								if (mSeletedFtpFile.getSize() > FileUtil.maxCacheSize()) {
									showAlarmToast(R.string.sd_download_too_large);
									return;
								}
								mDataTransferAction = ACTION_DOWNLOAD;
								doInBackground(new DownloadTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, mSeletedFtpFile.getName(), mDownloadFilePath, mSeletedFtpFile, new ProgressListener()));
								showProgressDialog(R.string.common_downloading, mOnBackKeyListener);
							}
						} else if (which == 1) {
							
							new CustomDialog.Builder(mContext)
							.setMessage(mContext.getString(R.string.sd_delete_file_alert))
							.setPositiveButton(mContext.getString(R.string.common_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										doInBackground(new DeleteFileTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, mSeletedFtpFile.getName()));
										showProgressDialog(R.string.common_deleting);
									}
							})
							.setNegativeButton(getString(R.string.common_cancel), null)
							.show();
						}
					}
				});
			}
			builder.show();
			return true;
		}
	};
	
	private OnCheckedChangeListener mModeCheckedListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.sd_usb_mode_btn:
				// setChecked calls made by updateModeBtn also fire this listener, but the button
				// is not pressed then, so only a user's touch goes on.
				if (!mSdUsbModeBtn.isPressed()) {
					return;
				}
				if (mShareMode == 0) {
					return;
				}
				// The radio shows the new mode at once; mShareMode changes only when the user
				// confirms, and Cancel puts the radio back.
				updateModeBtn(0);
				// Switching to USB needs a login, so a logged-out user is sent to LoginActivity
				// instead of the confirm dialog.
				if (!mData.isLoggedIn()) {
					Intent intent = new Intent(SdSharingActivity.this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				new CustomDialog.Builder(mContext)
				.setMessage(mContext.getString(R.string.sd_swich_mode_alert))
				.setPositiveButton(mContext.getString(R.string.common_yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Set before the task runs; SD_SHARE_MODE_SET_FAILED flips it back if
							// the device refuses.
							mShareMode = 0;
							doInBackground(new ShareModeTask(mContext, mShareMode));
							showProgressDialog(R.string.common_loading);
						}
				})
				.setNegativeButton(mContext.getString(R.string.common_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							updateModeBtn(1);
						}
				})
				.show();
				break;
			case R.id.sd_wifi_mode_btn:
				if (!mSdWifiModeBtn.isPressed()) {
					return;
				}
				if (mShareMode == 1) {
					return;
				}
				updateModeBtn(1);
				new CustomDialog.Builder(mContext)
				.setMessage(mContext.getString(R.string.sd_swich_mode_alert))
				.setPositiveButton(mContext.getString(R.string.common_yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mShareMode = 1;
							doInBackground(new ShareModeTask(mContext, mShareMode));
							showProgressDialog(R.string.common_loading);
						}
				})
				.setNegativeButton(mContext.getString(R.string.common_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							updateModeBtn(0);
						}
				})
				.show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The activity itself is the click listener for the title bar, the bottom bar, the select-all
	 * row and every floating menu entry, all routed through onClick by view id.
	 */
	private void initViews() {
		setContentView(R.layout.activity_sd_sharing);
		mTitle = (TextView) findViewById(R.id.title_name);
		mTitle.setText(R.string.sd_sharing_title);
		mTitle.setFocusableInTouchMode(true);
		findViewById(R.id.title_left).setOnClickListener(this);
		mEditBtn = findViewById(R.id.title_right);
		mEditBtn.setVisibility(View.VISIBLE);
		mEditBtn.setOnClickListener(this);
		mEditBtnTv = (TextView) findViewById(R.id.title_right_text);
		mEditBtnTv.setText(R.string.common_edit);
		mEditBtnTv.setOnClickListener(this);
		mSdUsbModeBtn = (RadioButton) findViewById(R.id.sd_usb_mode_btn);
		mSdWifiModeBtn = (RadioButton) findViewById(R.id.sd_wifi_mode_btn);
		mDownloadBtn = findViewById(R.id.sd_download);
		mDownloadBtn.setOnClickListener(this);
		mDeleteBtn = findViewById(R.id.sd_multi_delete);
		mDeleteBtn.setOnClickListener(this);
		mDeleteBtnIcon = (ImageView) findViewById(R.id.sd_multi_delete_btn_icon);
		mTabGroup = (RadioGroup) findViewById(R.id.sd_mode_group);
		mTabGroup.setOnCheckedChangeListener(mModeCheckedListener);
		mUsbContent = findViewById(R.id.sd_usb_view);
		mWifiContent = findViewById(R.id.sd_wifi_view);
		mNewFolderBtn = findViewById(R.id.sd_new_folder_btn);
		mNewFolderBtn.setOnClickListener(this);
		mUploadBtn = findViewById(R.id.sd_upload_btn);
		mUploadBtn.setOnClickListener(this);
		mFileListView = (ListView) findViewById(R.id.sd_file_list);
		mFileListView.setOnItemClickListener(mFileClickListener);
		mFileListView.setOnItemLongClickListener(mFileLongClickListener);
		mNoFileView = findViewById(R.id.sd_no_file);
		mHasFileView = findViewById(R.id.sd_has_file);
		mSelectAllBtn = findViewById(R.id.sd_select_all);
		mSelectAllBtn.setOnClickListener(this);
		mPaddingTop = findViewById(R.id.sd_padding_top);
		mSelectAllIcon = (ImageView) findViewById(R.id.sd_select_all_icon);
		mSelectAllText = (TextView) findViewById(R.id.sd_select_all_text);
		findViewById(R.id.fab_upload_photo).setOnClickListener(this);
		findViewById(R.id.fab_upload_music).setOnClickListener(this);
		findViewById(R.id.fab_upload_video).setOnClickListener(this);
		findViewById(R.id.fab_upload_other).setOnClickListener(this);
		findViewById(R.id.fab_create_folder).setOnClickListener(this);
		mFloatingMenu = (FloatingActionMenu) findViewById(R.id.fam_upload);
	}
	
	/**
	 * A null info object leaves mode and credentials as they were; otherwise the mode read here
	 * replaces the one onCreate took from the status.
	 */
	private void parseData(JSONObject json) {
		if (json == null) {
			return;
		}
		mShareMode = SdInfoParser.getMode(json);
		if (SdInfoParser.isLoggedIn(json)) {
			mUsername = SdInfoParser.getUsername(json);
			mPassword = SdInfoParser.getPassword(json);
		} else {
			mUsername = "anonymous";
			mPassword = "anonymous";
		}
	}
	
	/**
	 * Keeps the two radios mutually exclusive; any mode other than 1 checks USB.
	 */
	private void updateModeBtn(int mode) {
		if (mode == 1) {
			mSdWifiModeBtn.setChecked(true);
			mSdUsbModeBtn.setChecked(false);
		} else {
			mSdWifiModeBtn.setChecked(false);
			mSdUsbModeBtn.setChecked(true);
		}
	}
	
	/**
	 * An empty or missing listing hides the list, and it shows the empty view only after the first
	 * resume. Otherwise a new adapter is built and the saved row is clamped into range, e.g. row 7
	 * of a 5-entry list, or -1, both become 0.
	 */
	private void updateFileList() {
		if (mCurrFtpFileList == null || mCurrFtpFileList.length == 0) {
			if (!mIsFirst) {
				mNoFileView.setVisibility(View.VISIBLE);
			}
			mHasFileView.setVisibility(View.GONE);
		} else {
			mNoFileView.setVisibility(View.GONE);
			mHasFileView.setVisibility(View.VISIBLE);
			mAdapter = new FileListAdapter(mContext, mCurrFtpFileList, mCurrFtpDir);
			mFileListView.setAdapter(mAdapter);
			if (mSeletedPosition < 0 || mSeletedPosition >= mCurrFtpFileList.length) {
				mSeletedPosition = 0;
			}
			mFileListView.setSelection(mSeletedPosition);
		}
	}

	/**
	 * In Wi-Fi mode the title is the fixed name at the root and the last path part in a subfolder,
	 * which needs mCurrFtpDir to be set; USB mode also hides the Edit button.
	 */
	private void updateTitle(int mode) {
		if (mode == 1) {
			if (mCurrFtpDir.equalsIgnoreCase(mFtpRootDir)) {
				mTitle.setText(R.string.sd_sharing_title);
			} else {
				mTitle.setText(FileUtil.getFileName(mCurrFtpDir));
			}
		} else {
			mTitle.setText(R.string.sd_sharing_title);
			mEditBtn.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Only the Wi-Fi branch refreshes the list; in USB mode the file list is left untouched.
	 */
	private void updateContent(int mode) {
		if (mode == 1) {
			mWifiContent.setVisibility(View.VISIBLE);
			mUsbContent.setVisibility(View.GONE);
			updateFileList();
		} else {
			mWifiContent.setVisibility(View.GONE);
			mUsbContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Edit mode swaps the floating upload menu for the download and delete bar; the delete icon
	 * starts disabled because the selection starts empty.
	 */
	private void setEditBottomView(boolean isEditMode) {
		if (isEditMode) {
			mFloatingMenu.setVisibility(View.GONE);
			mDownloadBtn.setVisibility(View.VISIBLE);
			mDeleteBtn.setVisibility(View.VISIBLE);
			mDeleteBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_disable));
		} else {
			mFloatingMenu.setVisibility(View.VISIBLE);
			mDownloadBtn.setVisibility(View.GONE);
			mDeleteBtn.setVisibility(View.GONE);
		}
		setSelectAllBtn(isEditMode);
	}

	/**
	 * Mode 0 forces edit mode off; mode 1 resets the label, shows Edit only when the listing has
	 * entries, and puts the normal bottom bar back.
	 */
	private void setEditButton(int mode) {
		if (mode == 0) {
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
	 * The select-all row replaces the top padding; showing it needs mCurrFtpFileList to be
	 * non-null, since it prints "selected / total".
	 */
	private void setSelectAllBtn(boolean isShow) {
		mPaddingTop.setVisibility(isShow ? View.GONE : View.VISIBLE);
		mSelectAllBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			mSelectAllText.setText(getString(R.string.sd_select_format, "" + mEditSelectArray.size(), "" + mCurrFtpFileList.length));
			mSelectAllIcon.setImageResource(R.drawable.multi_unselected);
		}
	}
	
	/**
	 * Title, radios, content and Edit button are all recomputed from mShareMode.
	 */
	private void updateUi() {
		updateTitle(mShareMode);
		updateModeBtn(mShareMode);
		updateContent(mShareMode);
		setEditButton(mShareMode);
	}
	
	/**
	 * Names are capped at 128 characters and checked in order: empty after trim, "~", a leading
	 * dot, a trailing dot, characters FileUtil rejects, then a name already in the current
	 * listing.
	 */
	private void showCreateFolderDialog() {
		View createFileView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
		final EditText editText = (EditText) createFileView.findViewById(R.id.dialog_content_edit);
		editText.setLongClickable(false);
		editText.setFilters(new InputFilter[] {
			new InputFilter.LengthFilter(128),
		});
		
		Dialog dialog = new CustomDialog.Builder(mContext)
		.setContentView(createFileView)
		.setTitle(mContext.getString(R.string.sd_create_folder))
		.setPositiveButton(mContext.getString(R.string.common_done),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String folderName = editText.getText().toString().trim();
					if (folderName == null || folderName.length() == 0) {
						showAlarmToast(R.string.sd_create_folder_please_enter);
					} else if (folderName.equals("~")) {
						showAlarmToast(R.string.sd_folder_name_tilde_error);
					} else if (folderName.charAt(0) == '.') {
						showAlarmToast(R.string.sd_folder_name_start_with_dot_error);
					} else if (folderName.charAt(folderName.length() - 1) == '.') {
						showAlarmToast(R.string.sd_folder_name_end_with_dot_error);
					} else if (!FileUtil.isValidFolderName(folderName)) {
						showAlarmToast(getString(R.string.sd_folder_name_invalid_chars));
					} else if (FileUtil.containsFile(mCurrFtpFileList, folderName)) {
						showAlarmToast(R.string.sd_folder_name_already_exists);
					} else {
						// The placeholder kept in mSeletedFtpFile lets SD_NEW_FOLDER_SUCCESS add
						// the folder to the list without listing the folder again.
						FTPFile folderFile = new FTPFile();
						folderFile.setName(folderName);
						folderFile.setType(FTPFile.TYPE_DIRECTORY);
						mSeletedFtpFile = folderFile;
						showProgressDialog(R.string.common_loading);
						doInBackground(new CreateFolderTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, folderName));
					}
				}
		})
		.setNegativeButton(mContext.getString(R.string.common_cancel), null)
		.create();
		// Shows the keyboard as soon as the dialog opens and resizes the window so it is not
		// covered.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both file pickers end here; any other request, or a result that is not OK, goes to the
		// base class.
		if ((requestCode == REQ_CODE_CHOOSE_FILE || requestCode == ACTION_CHOOSE_FILE) && resultCode == RESULT_OK) {
			long totalSize = 0;
			mUploadFilePaths = data.getStringArrayListExtra("extra_select_paths");
			if (requestCode == ACTION_CHOOSE_FILE) {
				// The system chooser returns Uris (several in the clip data, else one in getData);
				// each is queued as its local path, or as null when it has none.
				mUploadFilePaths = new ArrayList<String>();
				ClipData clip = data.getClipData();
				for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
					mUploadFilePaths.add(UriPathResolver.resolve(mContext, clip.getItemAt(i).getUri()));
				}
				if (clip == null && data.getData() != null) {
					mUploadFilePaths.add(UriPathResolver.resolve(mContext, data.getData()));
				}
			}
			// Only files that exist locally add to the total; null or missing paths count as 0,
			// e.g. 10 MB + 20 MB + an unresolved Uri gives 30 MB.
			for (String uploadFilePath : mUploadFilePaths) {
				if (uploadFilePath == null) {
					continue;
				}
				File file = new File(uploadFilePath);
				if (file.exists()) {
					totalSize += file.length();
				}
			}
			// The limit comes from the latest device status; over it, nothing is uploaded.
			if (totalSize > StatusParser.getMaxUploadSize((StatusInfo)StatusManager.getInstance().getStatus().getValue())) {
				showAlarmToast(R.string.sd_upload_too_large);
				return;
			}
			// The count includes null entries, so the "i/n" progress still counts files that are
			// later skipped.
			mTransferFileCount = mUploadFilePaths.size();
			mCurrentFileIndex = 0;
			uploadFiles();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			// Back in the title bar first leaves edit mode, then climbs one folder towards the
			// root, and only closes the screen at the root or in USB mode; onBackPressed follows
			// the same order.
			if (mShareMode == 1) {
				if (mIsEdit) {
					mIsEdit = false;
					mEditBtnTv.setText(R.string.common_edit);
					mEditSelectArray = new ArrayList<Integer>();
					setEditBottomView(mIsEdit);
					mAdapter.setEditMode(mIsEdit);
					mAdapter.setEditSelectArray(mEditSelectArray, mCurrFtpDir);
					mAdapter.notifyDataSetChanged();
					break;
				}
				if (!mCurrFtpDir.equals(mFtpRootDir)) {
					mPrevFtpDir = mCurrFtpDir;
					mCurrFtpDir = FileUtil.getParentPath(mCurrFtpDir);
					doInBackground(new ListTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir));
					showProgressDialog(R.string.common_loading);
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.title_right:
		case R.id.title_right_text:
			// Entering or leaving edit mode starts from an empty selection.
			if (mIsEdit) {
				mIsEdit = false;
				mEditBtnTv.setText(R.string.common_edit);
			} else {
				mIsEdit = true;
				mEditBtnTv.setText(R.string.common_cancel);
			}
			mEditSelectArray = new ArrayList<Integer>();
			setEditBottomView(mIsEdit);
			mAdapter.setEditMode(mIsEdit);
			mAdapter.setEditSelectArray(mEditSelectArray, mCurrFtpDir);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.sd_download:
			multiDownload();
			break;
		case R.id.sd_multi_delete:
			// Multi-delete runs only after a confirm dialog and does nothing with an empty
			// selection.
			if (mEditSelectArray.size() <= 0) {
				return;
			}
			new CustomDialog.Builder(mContext)
			.setMessage(mContext.getString(R.string.sd_delete_alert))
			.setPositiveButton(mContext.getString(R.string.common_delete),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						multiDelete();
					}
			}, mContext.getResources().getColor(R.color.page_text_red))
			.setNegativeButton(getString(R.string.common_cancel), null)
			.show();
			break;
		case R.id.sd_new_folder_btn:
			showCreateFolderDialog();
			break;
		case R.id.fab_create_folder:
			showCreateFolderDialog();
			mFloatingMenu.close(false);
			break;
		case R.id.sd_upload_btn:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			if (intent.resolveActivity(mContext.getPackageManager()) != null) {
				// The system chooser answers with Uris, not paths, so its result comes back under
				// its own request code.
				startActivityForResult(Intent.createChooser(intent, getString(R.string.sd_choose_file)), ACTION_CHOOSE_FILE);
			} else {
				showAlarmToast(R.string.sd_no_file_manager);
			}
			break;
		case R.id.sd_select_all:
			// Select-all toggles: any partial selection becomes the full list, and a full
			// selection becomes empty.
			if (mEditSelectArray.size() != mCurrFtpFileList.length) {
				selectWhole(true);
				mDeleteBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_normal));
			} else {
				selectWhole(false);
				mDeleteBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_disable));
			}
			break;
		case R.id.fab_upload_photo:
			// The extra tells FileChooserActivity which kind of file to offer: 0 photo, 1 music, 2
			// video, 3 other.
			intent = new Intent(SdSharingActivity.this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 0);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_upload_music:
			intent = new Intent(SdSharingActivity.this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 1);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_upload_video:
			intent = new Intent(SdSharingActivity.this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 2);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		case R.id.fab_upload_other:
			intent = new Intent(SdSharingActivity.this, FileChooserActivity.class);
			intent.putExtra("extra_file_type", 3);
			startActivityForResult(intent, REQ_CODE_CHOOSE_FILE);
			mFloatingMenu.close(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the folder or file delete task from the entry's type; the caller has already opened
	 * the progress dialog.
	 */
	private void deleteAllKindOfFize(FTPFile file) {
		FtpTask task;
		if (file.getType() == FTPFile.TYPE_DIRECTORY) {
			task = new DeleteFolderTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, file.getName());
		} else {
			task = new DeleteFileTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, file.getName());
		}
		doInBackground(task);
	}
	
	/**
	 * Builds a fresh selection of every index from 0 to n-1, or an empty one, and passes it to the
	 * adapter.
	 */
	private void selectWhole(boolean select) {
		mEditSelectArray = new ArrayList<Integer>();
		if (select) {
			for (int i = 0; i < mCurrFtpFileList.length; i++) {
				mEditSelectArray.add(i);
			}
			mSelectAllIcon.setImageResource(R.drawable.multi_selected);
			mSelectAllText.setText(getString(R.string.sd_select_format, "" + mEditSelectArray.size(), "" + mCurrFtpFileList.length));
		} else {
			mSelectAllIcon.setImageResource(R.drawable.multi_unselected);
			mSelectAllText.setText(getString(R.string.sd_select_format, "" + mEditSelectArray.size(), "" + mCurrFtpFileList.length));
		}
		mAdapter.setEditSelectArray(mEditSelectArray, mCurrFtpDir);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The picked entries are copied first, in pick order, and only the first delete starts here;
	 * SD_DELETE_SUCCESS starts each next one, so deletes run one at a time.
	 */
	private void multiDelete() {
		int length = mEditSelectArray.size();
		if (length <= 0) {
			return;
		}
		showProgressDialog(R.string.common_deleting);
		mEditMultiDeleteFileArrays = new ArrayList<FTPFile>();
		for (int i = 0; i < length; i++) {
			mEditMultiDeleteFileArrays.add(mCurrFtpFileList[mEditSelectArray.get(i)]);
		}
		mEditMultiDeleteIndex = 0;
		deleteAllKindOfFize(mEditMultiDeleteFileArrays.get(mEditMultiDeleteIndex));
	}

	/**
	 * A folder anywhere in the selection ends the download with no message. The summed size must
	 * fit FileUtil.maxCacheSize, e.g. with a 100 MB limit, three 40 MB files (120 MB) are refused.
	 */
	private void multiDownload() {
		int length = mEditSelectArray.size();
		if (length <= 0) {
			return;
		}
		mEditMultiDownloadFileArrays = new ArrayList<FTPFile>();
		long totalSize = 0;
		FTPFile file;
		for (int i = 0; i < length; i++) {
			file = mCurrFtpFileList[mEditSelectArray.get(i)];
			if (file.getType() == FTPFile.TYPE_DIRECTORY) {
				return;
			}
			mEditMultiDownloadFileArrays.add(file);
			totalSize += file.getSize();
		}
		if (totalSize > FileUtil.maxCacheSize()) {
			showAlarmToast(R.string.sd_download_too_large);
			return;
		}
		mCurrentFileIndex = 0;
		mTransferFileCount = mEditMultiDownloadFileArrays.size();
		downloadFiles();
	}
	/**
	 * Takes the head of the queue and counts it. A file skipped because it already exists lets the
	 * next one start at once; e.g. of 3 with the first present, the progress opens at "2/3". If
	 * every file is skipped, edit mode ends and the dialog closes.
	 */
	private void downloadFiles() {
		if (mEditMultiDownloadFileArrays != null && mEditMultiDownloadFileArrays.size() > 0) {
			mCurrentFileIndex++;
			if (!executeDownloadFile(mEditMultiDownloadFileArrays.remove(0))) {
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
	 * Returns false without a transfer when a plain file of that name already exists locally, and
	 * true once a DownloadTask has started with a "0 / size" progress text.
	 */
	private boolean executeDownloadFile(FTPFile downloadFile) {
		String rootDir = FileUtil.getDownloadDir(downloadFile.getName());
		mDownloadFilePath = FileUtil.joinPath(rootDir, downloadFile.getName());
		if (FileUtil.fileExists(mDownloadFilePath) && downloadFile.getType() == FTPFile.TYPE_FILE) {
			showAlarmToast(R.string.sd_file_already_exists);
			return false;
		}
		mSeletedFtpFile = downloadFile;
		mDataTransferAction = ACTION_DOWNLOAD;
		doInBackground(new DownloadTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, downloadFile.getName(), mDownloadFilePath, downloadFile, new ProgressListener()));
		showProgressDialog(getString(R.string.common_downloading) + "\n" + mCurrentFileIndex + "/" + mTransferFileCount + "\n" + FileUtil.formatSize(0) + " / " + FileUtil.formatSize(mSeletedFtpFile.getSize()), mOnBackKeyListener);
		return true;
	}
	/**
	 * Same queue walk as downloadFiles. When all remaining entries are skipped, cleanup runs only
	 * if an earlier upload in this batch set ACTION_UPLOAD.
	 */
	private void uploadFiles() {
		if (mUploadFilePaths != null && mUploadFilePaths.size() > 0) {
			mCurrentFileIndex++;
			if (!executeUploadFile(mUploadFilePaths.remove(0))) {
				if (mUploadFilePaths.size() > 0) {
					uploadFiles();
				} else {
					if (mDataTransferAction == ACTION_UPLOAD) {
						mDataTransferAction = ACTION_NONE;
						updateFileList();
						closeProgressDialog();
					}
				}
			}
		}
	}
	/**
	 * Skips a null path (a Uri with no local file) and a name already in the current listing,
	 * showing a toast for each.
	 */
	private boolean executeUploadFile(String uploadFilePath) {
		if (uploadFilePath == null) {
			showAlarmToast(R.string.sd_choose_file_failed);
			return false;
		}
		if (FileUtil.containsFile(mCurrFtpFileList, FileUtil.getFileName(uploadFilePath))) {
			showAlarmToast(R.string.sd_file_already_exists);
			return false;
		}
		mDataTransferAction = ACTION_UPLOAD;
		doInBackground(new UploadTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, uploadFilePath, new ProgressListener()));
		// Placeholder for the uploaded file, so SD_UPLOAD_SUCCESS can append it and the progress
		// text can show its local size.
		FTPFile uploadFile = new FTPFile();
		uploadFile.setName(FileUtil.getFileName(uploadFilePath));
		uploadFile.setType(FTPFile.TYPE_FILE);
		uploadFile.setSize(FileUtil.fileSize(new File(uploadFilePath)));
		mSeletedFtpFile = uploadFile;
		showProgressDialog(getString(R.string.sd_uploading) + "\n" + mCurrentFileIndex + "/" + mTransferFileCount + "\n" + FileUtil.formatSize(0) + " / " + FileUtil.formatSize(mSeletedFtpFile.getSize()), mOnBackKeyListener);
		return true;
	}
	
	/**
	 * Clears the selection list the adapter already holds, rather than replacing it, before the
	 * adapter redraws.
	 */
	private void resetEditMode() {
		mIsEdit = false;
		mEditSelectArray.clear();
		mEditBtnTv.setText(R.string.common_edit);
		setEditBottomView(mIsEdit);
		mAdapter.setEditMode(mIsEdit);
		mAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Browsing starts at the root derived from the SD and device info. The share mode starts from
	 * the last device status if it has SD card data, and parseData may change it on resume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFtpRootDir = SdInfoParser.getRootDir(mData.getSdInfo(), mData.getDeviceInfo());
		mCurrFtpDir = mFtpRootDir;
		StatusInfo si = (StatusInfo)StatusManager.getInstance().getStatus().getValue();
		if (si != null && si.getSdcard() != null) {
			mShareMode = si.getSdcard().getMode();
		} 
		initViews();
		// Set after the views exist, so the first onResume lists the root in Wi-Fi mode.
		mIsFirst = true;
		mIsEdit = false;
		subscribe();
	}

    /**
     * Both subscriptions are disposed at ON_DESTROY. Connection event 1 shows a toast before
     * leaving and 2 leaves quietly. Session events 1 and 2 leave only in USB mode, and 2 shows a
     * toast in either mode.
     */
    private void subscribe() {
        MainEventSource.getInstance().getConnectionEvents().as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
        ).subscribe(new Consumer<Integer>() {
            @Override
			public void accept(Integer event) throws Exception {
                if (event != null) {
                    switch (event) {
                        case 2:
                            returnToMain();
                            break;
                        case 1:
                            showAlarmToast(R.string.device_disconnected_toast);
                            returnToMain();
							break;
                        default:
                            break;
                    }
                }
            }
        });
        MainEventSource.getInstance().getSessionEvents().as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
        ).subscribe(new Consumer<Integer>() {
            @Override
			public void accept(Integer event) throws Exception {
                if (event != null) {
                    switch (event) {
                        case 1:
                            if (mShareMode == 0) {
                                returnToMain();
                            }
                            break;
                        case 2:
                            showAlarmToast(R.string.kicked_out);
                            if (mShareMode == 0) {
                                returnToMain();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	private boolean mIsDataTransferAborted = false;
	public void onEventMainThread(SdEvent event) {
	    throw null;
	}
	
	@Override
	public void onEventMainThread(ActionEvent action) {
		switch (action) {
		case DEVICE_DISCONNECTED:
			showAlarmToast(R.string.device_disconnected_toast);
			returnToMain();
			break;
		case GDPR_DEVICE_DISCONNECT:
			returnToMain();
			break;
		case AUTH_ERROR:
			if (mShareMode == 0) {
				returnToMain();
			}
			break;
		case KICKED_OUT:
			showAlarmToast(R.string.kicked_out);
			if (mShareMode == 0) {
				returnToMain();
			}
			break;
		case RETURN_TO_MAIN:
			if (mShareMode == 0) {
				returnToMain();
			}
			break;
		case SD_FILE_LIST_FAILED:
			// mCurrFtpDir was changed before the listing was requested, so a failed listing
			// restores the folder that was shown before.
			if (mPrevFtpDir != null) {
				mCurrFtpDir = mPrevFtpDir;
				mPrevFtpDir = null;
			}
			updateUi();
			showAlarmToast(R.string.sd_list_failed);
			closeProgressDialog();
			break;

		// If the local file is missing, the transfer ends quietly. Otherwise a download either
		// chains the next queued file in edit mode or reports the saved path, and a cache fetch
		// opens the file.
		case SD_DOWNLOAD_SUCCESS:
			if (mDownloadFilePath == null || !FileUtil.fileExists(mDownloadFilePath)) {
				closeProgressDialog();
				mDataTransferAction = ACTION_NONE;
				return;
			}
			if (mDataTransferAction == ACTION_DOWNLOAD) {
				if (mIsEdit) {
					if (mEditMultiDownloadFileArrays.size() > 0) {
						downloadFiles();
						break;
					} else {
						closeProgressDialog();
						resetEditMode();
					}
				} else {
					showAlarmToast(getString(R.string.sd_download_success) + "\n" + mDownloadFilePath);
					closeProgressDialog();
				}
				mDataTransferAction = ACTION_NONE;
			} else if (mDataTransferAction == ACTION_CACHE) {
				closeProgressDialog();
				mDataTransferAction = ACTION_NONE;
				Intent intent = new Intent();
				Uri uri = Uri.fromFile(new File(mDownloadFilePath));
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, FileUtil.getMimeType(mDownloadFilePath));
				if (intent.resolveActivity(mContext.getPackageManager()) != null) {
					startActivity(intent);
				} else {
					showAlarmToast(R.string.sd_no_app_to_open_file);
				}
			}
			break;
		// The partial local file is handed to CleanupTask. In edit mode a failed or aborted
		// download ends the whole batch, leaving the rest of the queue unstarted.
		case SD_DOWNLOAD_FAILED:
			doInBackground(new CleanupTask(mContext, mDownloadFilePath));
			if (mDataTransferAction == ACTION_CACHE) {
				showAlarmToast(R.string.sd_cache_failed);
			} else if (mDataTransferAction == ACTION_DOWNLOAD) {
				showAlarmToast(R.string.common_download_failed);
				if (mIsEdit) {
					resetEditMode();
				}
			}
			mDataTransferAction = ACTION_NONE;
			closeProgressDialog();
			break;
		case SD_DOWNLOAD_ABORTED:
			doInBackground(new CleanupTask(mContext, mDownloadFilePath));
			if (mDataTransferAction == ACTION_CACHE) {
				showAlarmToast(R.string.sd_cache_aborted);
			} else if (mDataTransferAction == ACTION_DOWNLOAD) {
				showAlarmToast(R.string.sd_download_aborted);
				if (mIsEdit) {
					resetEditMode();
				}
			}
			mDataTransferAction = ACTION_NONE;
			closeProgressDialog();
			break;
		case SD_DELETE_SUCCESS:
			if (mIsEdit) {
				// The local cache copy, plus its thumbnail for files, is removed for the entry
				// just deleted; it is found through mEditSelectArray at the same index as the
				// snapshot.
				String rootDir = FileUtil.getCacheDir(mContext);
				if (rootDir != null) {
					String filePath = FileUtil.joinPath(rootDir, FileUtil.joinFtpPath(mCurrFtpDir, mCurrFtpFileList[mEditSelectArray.get(mEditMultiDeleteIndex)].getName()));
					if (mCurrFtpFileList[mEditSelectArray.get(mEditMultiDeleteIndex)].getType() == FTPFile.TYPE_DIRECTORY) {
						FileUtil.deleteDir(filePath, mContext);
					} else {
						FileUtil.deleteFile(filePath);
						FileUtil.deleteFile(FileUtil.getThumbPath(filePath));
					}
				}
				// More picks remain, so the next delete starts and the handler returns with the
				// progress dialog still open.
				mEditMultiDeleteIndex++;
				if (mEditMultiDeleteIndex < mEditSelectArray.size()) {
					deleteAllKindOfFize(mEditMultiDeleteFileArrays.get(mEditMultiDeleteIndex));
					return;
				}
				// all selected entries are deleted: drop them from the current list
				int length = mEditSelectArray.size();
				List<FTPFile> lists = new ArrayList<FTPFile>();
				List<FTPFile> ftpFileLists = new ArrayList<FTPFile>();
				for (int i = 0; i < mCurrFtpFileList.length; i++) {
					lists.add(mCurrFtpFileList[i]);
					ftpFileLists.add(mCurrFtpFileList[i]);
				}
				FTPFile currEditFile;
				// Each deleted entry is matched by name and type in a working copy and removed, so
				// later positions shift without breaking the matches.
				for (int i = 0; i < length; i++) {
					currEditFile = lists.get(mEditSelectArray.get(i));
					int j;
					for (j = 0; j < ftpFileLists.size(); j++) {
						if (currEditFile.getName().equals(ftpFileLists.get(j).getName()) && currEditFile.getType() == ftpFileLists.get(j).getType()) {
							break;
						}
					}
					ftpFileLists.remove(j);
				}
				mCurrFtpFileList = new FTPFile[ftpFileLists.size()];
				for (int i = 0; i < ftpFileLists.size(); i++) {
					mCurrFtpFileList[i] = ftpFileLists.get(i);
				}
				mIsEdit = false;
				mEditBtnTv.setText(R.string.common_edit);
				setEditBottomView(mIsEdit);
				// The row above the smallest deleted position gets focus; e.g. deleting rows 4 and
				// 2 leaves row 1, deleting row 0 keeps 0 while entries remain, and an emptied list
				// gets -1.
				mSeletedPosition = mEditSelectArray.get(0);
				for (int i = 0; i < mEditSelectArray.size(); i++) {
					if (mEditSelectArray.get(i) < mSeletedPosition) {
						mSeletedPosition = mEditSelectArray.get(i);
					}
				}
				if (mSeletedPosition > 0) {
					mSeletedPosition--;
				} else if (mCurrFtpFileList.length > 0) {
					mSeletedPosition = 0;
				} else {
					mSeletedPosition = -1;
				}
				if (mCurrFtpFileList.length < 1) {
					mEditBtn.setVisibility(View.INVISIBLE);
					mEditBtnTv.setText(R.string.common_edit);
				}
				updateFileList();
			} else {
				// Single delete uses mSeletedPosition from the long press: the cache copy goes,
				// the entry leaves the list, and the row above it gets focus.
				String rootDir = FileUtil.getCacheDir(mContext);
				if (rootDir != null) {
					String filePath = FileUtil.joinPath(rootDir, FileUtil.joinFtpPath(mCurrFtpDir, mSeletedFtpFile.getName()));
					if (mCurrFtpFileList[mSeletedPosition].getType() == FTPFile.TYPE_DIRECTORY) {
						FileUtil.deleteDir(filePath, mContext);
					} else {
						FileUtil.deleteFile(filePath);
						FileUtil.deleteFile(FileUtil.getThumbPath(filePath));
					}
				}
				mCurrFtpFileList = FileUtil.removeAt(mCurrFtpFileList, mSeletedPosition);
				if (mSeletedPosition > 0) {
					mSeletedPosition--;
				}
				if (mCurrFtpFileList.length < 1) {
					mEditBtn.setVisibility(View.INVISIBLE);
					mEditBtnTv.setText(R.string.common_edit);
				}
				updateFileList();
			}
			closeProgressDialog();
			break;
		case SD_DELETE_FAILED:
			// In a batch, the index steps back to the last delete that worked, so only the entries
			// before the failed one leave the list; e.g. picks [3,5,1] failing on the third remove
			// rows 3 and 5.
			if (!mIsEdit) {
				showAlarmToast(R.string.common_delete_failed);
				closeProgressDialog();
			} else {
				showAlarmToast(mContext.getString(R.string.sd_delete_failed, mEditMultiDeleteFileArrays.get(mEditMultiDeleteIndex).getName()));
				mEditMultiDeleteIndex--;
				if (mEditMultiDeleteIndex >= 0) {
					// entries deleted before the failure leave the current list
					mSeletedPosition = mEditSelectArray.get(0);
					List<FTPFile> lists = new ArrayList<FTPFile>();
					List<FTPFile> ftpFileLists = new ArrayList<FTPFile>();
					for (int i = 0; i < mCurrFtpFileList.length; i++) {
						lists.add(mCurrFtpFileList[i]);
						ftpFileLists.add(mCurrFtpFileList[i]);
					}
					FTPFile currEditFile;
					for (int i = 0; i < mEditMultiDeleteIndex + 1; i++) {
						currEditFile = lists.get(mEditSelectArray.get(i));
						int j;
						for (j = 0; j < ftpFileLists.size(); j++) {
							if (currEditFile.getName().equals(ftpFileLists.get(j).getName()) && currEditFile.getType() == ftpFileLists.get(j).getType()) {
								break;
							}
						}
						ftpFileLists.remove(j);
					}
					mCurrFtpFileList = new FTPFile[ftpFileLists.size()];
					for (int i = 0; i < ftpFileLists.size(); i++) {
						mCurrFtpFileList[i] = ftpFileLists.get(i);
					}
				} else {
					// The first delete in the batch failed, so nothing leaves the list and the
					// focus resets to row 0.
					mIsEdit = false;
					mEditBtnTv.setText(R.string.common_edit);
					setEditBottomView(mIsEdit);
					closeProgressDialog();
					mSeletedPosition = 0;
				}
			}
			// Both paths end edit mode. The focus is the smallest deleted position minus one, e.g.
			// 3 becomes row 2, or 0, or -1 for an empty list.
			mIsEdit = false;
			mEditBtnTv.setText(R.string.common_edit);
			setEditBottomView(mIsEdit);
			for (int i = 0; i < mEditMultiDeleteIndex + 1 && i < mEditSelectArray.size(); i++) {
				if (mEditSelectArray.get(i) < mSeletedPosition) {
					mSeletedPosition = mEditSelectArray.get(i);
				}
			}
			if (mSeletedPosition > 0) {
				mSeletedPosition--;
				updateFileList();
			} else if (mCurrFtpFileList.length > 0){
				mSeletedPosition = 0;
				updateFileList();
			} else {
				mSeletedPosition = -1;
				updateFileList();
			}
			closeProgressDialog();
			break;
		case SD_NEW_FOLDER_SUCCESS:
			// The placeholder folder is added to the list and focused at the position
			// FileUtil.indexOf reports, with no new listing.
			mCurrFtpFileList = FileUtil.appendFile(mCurrFtpFileList, mSeletedFtpFile);
			mSeletedPosition = FileUtil.indexOf(mCurrFtpFileList, mSeletedFtpFile);
			updateFileList();
			closeProgressDialog();
			mEditBtn.setVisibility(View.VISIBLE);
			mEditBtnTv.setText(R.string.common_edit);
			break;
		case SD_NEW_FOLDER_FAILED:
			showAlarmToast(R.string.sd_create_folder_failed);
			closeProgressDialog();
			break;
		case SD_UPLOAD_SUCCESS:
			// Each finished upload is added to the list before the next queued path starts; the
			// list is redrawn only when the queue is empty.
			mCurrFtpFileList = FileUtil.appendFile(mCurrFtpFileList, mSeletedFtpFile);
			mSeletedPosition = FileUtil.indexOf(mCurrFtpFileList, mSeletedFtpFile);
			if (mUploadFilePaths.size() > 0) {
				uploadFiles();
				break;
			}
			mDataTransferAction = ACTION_NONE;
			updateFileList();
			closeProgressDialog();
			mEditBtn.setVisibility(View.VISIBLE);
			mEditBtnTv.setText(R.string.common_edit);
			break;
		case SD_UPLOAD_FAILED:
			// The remote entry named after the failed file goes to DeleteFileTask with the extra
			// false argument, and the queue is cleared so no further upload starts.
			doInBackground(new DeleteFileTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, mSeletedFtpFile.getName(), false));
			mUploadFilePaths.clear();
			mDataTransferAction = ACTION_NONE;
			showAlarmToast(R.string.sd_upload_failed);
			updateFileList();
			closeProgressDialog();
			break;
		case SD_UPLOAD_ABORTED:
			doInBackground(new DeleteFileTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir, mSeletedFtpFile.getName(), false));
			mUploadFilePaths.clear();
			mDataTransferAction = ACTION_NONE;
			showAlarmToast(R.string.sd_upload_aborted);
			updateFileList();
			closeProgressDialog();
			break;
		case SD_SHARE_MODE_SET_SUCCESS:
			// A confirmed mode change returns browsing to the root; Wi-Fi mode re-reads the
			// credentials and lists the root, while USB mode only redraws.
			mCurrFtpDir = mFtpRootDir;
			mPrevFtpDir = null;
			mCurrFtpFileList = null;
			mSeletedFtpFile = null;
			mSeletedPosition = 0;
			if (mShareMode == 1) {
				parseData(mData.getSdInfo());
				doInBackground(new ListTask(mContext, "device.example", mUsername, mPassword, mFtpRootDir));
				showProgressDialog(R.string.common_loading);
			} else {
				updateUi();
				closeProgressDialog();
			}
			break;
		case SD_SHARE_MODE_SET_FAILED:
			// mShareMode was set on confirm, so a refusal flips it back and re-checks the matching
			// radio.
			if (mShareMode == 1) {
				mShareMode = 0;
			} else {
				mShareMode = 1;
			}
			updateModeBtn(mShareMode);
			closeProgressDialog();
			break;
		// Both abort outcomes clear the abort flag and close the "cancelling" dialog; the
		// transfer's own ABORTED event does its cleanup.
		case FTP_TRANSFER_ABORT_SUCCESS:
			mIsDataTransferAborted = false;
			closeProgressDialog();
			break;
		case FTP_TRANSFER_ABORT_FAILED:
			mIsDataTransferAborted = false;
			showAlarmToast(R.string.common_cancel_failed);
			closeProgressDialog();
			break;
		case FILE_EXISTS:
			showAlarmToast(R.string.sd_file_already_exists);
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(ModeEvent event) {
	    throw null;
	}

	@Override
	public void onEventMainThread(MessageEvent event) {
		super.onEventMainThread(event);
		switch (event.getType()) {
		// Fresh SD info re-reads the mode and credentials; Wi-Fi mode lists the root again before
		// the screen redraws.
		case STOREGE_SHARE:
			parseData(mData.getSdInfo());
			if (mShareMode == 1) {
				doInBackground(new ListTask(mContext, "device.example", mUsername, mPassword, mFtpRootDir));
				showProgressDialog(R.string.common_loading);
			} else {
				closeProgressDialog();
			}
			updateUi();
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stores the scroll position so the next updateFileList returns to it.
		mSeletedPosition = mFileListView.getFirstVisiblePosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// In edit mode nothing reloads, which keeps the listing and selection the user is working
		// on.
		if (mIsEdit) {
			mIsFirst = false;
			return;
		}
		FtpTask task;
		// A logged-in user without SD info gets it loaded first; the new info then arrives as a
		// message event.
		if (mData.isLoggedIn() && mData.getSdInfo() == null) {
			task = new LoadTask(mContext);
			doInBackground(task);
			showProgressDialog(R.string.common_loading);
		} else {
			parseData(mData.getSdInfo());
			updateTitle(mShareMode);
			updateModeBtn(mShareMode);
			// Only the first resume in Wi-Fi mode lists the root; later resumes redraw from the
			// listing already held.
			if (mShareMode == 1 && mIsFirst) {
				task = new ListTask(mContext, "device.example", mUsername, mPassword, mFtpRootDir);
				doInBackground(task);
				showProgressDialog(R.string.common_loading);
			} else {
				updateContent(mShareMode);
			}
		}
		mIsFirst = false;
	}
	
	@Override
	public void onBackPressed() {
		if (mShareMode == 1) {
			if (mIsEdit) {
				mIsEdit = false;
				mEditBtnTv.setText(R.string.common_edit);
				mEditSelectArray = new ArrayList<Integer>();
				setEditBottomView(mIsEdit);
				mAdapter.setEditMode(mIsEdit);
				mAdapter.setEditSelectArray(mEditSelectArray, mCurrFtpDir);
				mAdapter.notifyDataSetChanged();
			} else if (!mCurrFtpDir.equals(mFtpRootDir)) {
				mPrevFtpDir = mCurrFtpDir;
				mCurrFtpDir = FileUtil.getParentPath(mCurrFtpDir);
				doInBackground(new ListTask(mContext, "device.example", mUsername, mPassword, mCurrFtpDir));
				showProgressDialog(R.string.common_loading);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	private DialogInterface.OnKeyListener mOnBackKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Acts on key-up only, so one press opens one prompt; with no transfer running, false
			// leaves the back key to the dialog's default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				String message;
				if (mDataTransferAction == ACTION_CACHE) {
					message = mContext.getString(R.string.sd_cache_cancel_alert);
				} else if (mDataTransferAction == ACTION_DOWNLOAD) {
					message = mContext.getString(R.string.sd_download_cancel_alert);
				} else if (mDataTransferAction == ACTION_UPLOAD) {
					message = mContext.getString(R.string.sd_upload_cancel_alert);
				} else {
					return false;
				}
				new CustomDialog.Builder(mContext)
				.setMessage(message)
				.setPositiveButton(mContext.getString(R.string.common_yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Confirming clears the pending uploads so no queued file starts after
							// the abort, then asks AbortTask to stop the running transfer.
							mIsDataTransferAborted = true;
							mUploadFilePaths.clear();
							doInBackground(new AbortTask(mContext));
							showProgressDialog(R.string.common_cancelling);
						}
				})
				.setNegativeButton(mContext.getString(R.string.common_cancel), null)
				.show();
				return true;
			}
			return false;
		}
	};
}
