/*
 * Binds the account interface to Google Play Games through one GoogleApiClient that carries the
 * Plus, Games and Drive APIs and the app-folder scope. onCreate builds that client, and the other
 * methods use it without a null check, so onCreate must run first. login either connects, so that
 * connectionListener loads the "me" profile and reports it, or loads the profile directly when
 * already connected. A connection failure with a resolution starts a sign-in activity whose result
 * returns through onActivityResult. Cloud save and load block on snapshot calls inside AsyncTasks,
 * and callbacks get (1 success / 0 failure, error code, payload).
 */
package com.drateno.plugin.account.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play Games 帐号操作
 *
 */
public class Yodo1AccountPluginGooglePlay extends Yodo1AccountPluginBase {

	/**
	 * Request codes for startActivityForResult. onActivityResult acts on RC_SIGN_IN and
	 * RC_CODE_LEADERBOARD only.
	 */
	public static final int RC_CODE_LEADERBOARD = 2001;
	public static final int RC_CODE_ACHIEVEMENT = 2002;
	public static final int RC_SIGN_IN = 2003;
	/**
	 * Host used by failConnectionListener to launch the sign-in resolution. Set in onCreate and
	 * onResume, cleared in onDestroy.
	 */
	private Activity activity;
	/**
	 * set once login has started a connection
	 */
	private boolean isFirst = false;

	private GoogleApiClient mGoogleApiClient;
	/**
	 * Holds the callback from the latest login call so the asynchronous connection listeners and
	 * onActivityResult can report to it.
	 */
	private AccountPluginCallback loginCallback;
	
	private GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnectionSuspended(int cause) {
			YLog.d("Yodo1AccountHelper, Google, login callback , onConnectionSuspended="
					+ cause);
		}

		@Override
		public void onConnected(Bundle connectionHint) {
			YLog.d("Yodo1AccountHelper, Google, login success, onConnected");

			Plus.PeopleApi.load(mGoogleApiClient, "me").setResultCallback(
					new ResultCallback<People.LoadPeopleResult>() {
						@Override
						public void onResult(People.LoadPeopleResult result) {
							YLog.d("Yodo1Account, Google, getUser onResult..."
									+ result.getStatus().getStatusCode());
							// Status code 0 is success. With an empty person buffer nothing is
							// reported to the callback, though the buffer is still released.
							if (0 == result.getStatus().getStatusCode()) {
								PersonBuffer buffer = result.getPersonBuffer();
								if (buffer.getCount() > 0) {
									Person per = buffer.get(0);
									YLog.d("Yodo1Account, Google, getUser, uid = "
											+ per.getId());

									JSONObject json = new JSONObject();
									try {
										// Both fields carry the person id, so the payload reads
										// {"token":id,"uid":id} with the same id twice.
										json.put("token", per.getId());
										json.put("uid", per.getId());
									} catch (JSONException e) {
										e.printStackTrace();
									}

									if (loginCallback != null) {
										loginCallback.onResult(1, 0,
												json.toString());
									}
								}
								buffer.release();
							} else {
								if (loginCallback != null) {
									loginCallback.onResult(0, 2, "");
								}
							}
						}
					});
		}
	};
	/**
	 * On failure with a resolution, the sign-in UI is launched under RC_SIGN_IN and the outcome
	 * arrives later in onActivityResult. Without a resolution, the mapped code goes straight to
	 * the login callback.
	 */
	private GoogleApiClient.OnConnectionFailedListener failConnectionListener = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			int errorCode = result.getErrorCode();
			YLog.d("Yodo1AccountHelper, Google, login error, onConnectionFailed=" + errorCodeToString(errorCode));
			if (result.hasResolution()) {
				try {
					result.startResolutionForResult(activity, RC_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					if (mGoogleApiClient != null) {
						// The resolution intent could not be sent, so the connection is simply
						// retried, which may land back in this listener.
						mGoogleApiClient.connect();
					}
					e.printStackTrace();
				}
			} else {
				if (loginCallback != null) {
					loginCallback.onResult(0, errorCodeConvert(errorCode), "");
				}
			}
		}
	};

	public Yodo1AccountPluginGooglePlay() {
	}

	@Override
	public String getChannelCode() {
		return "GooglePlay";
	}

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
		YLog.d("Yodo1Account, Google, onCreate....");
		// The listeners are attached at build time, so every connect() call reports through them.
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(connectionListener)
				.addOnConnectionFailedListener(failConnectionListener)
				.addApi(Plus.API).addApi(Games.API).addApi(Drive.API)
				.addScope(Drive.SCOPE_APPFOLDER)
				.build();
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		// Keeps the resolution host set to the foreground activity.
		this.activity = activity;
	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = null;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (requestCode == RC_SIGN_IN) {
			// The user completed the resolution, so reconnect unless a connection is already in
			// progress. A cancelled or failed resolution is reported to the login callback as a
			// failure.
			if (resultCode == Activity.RESULT_OK) {
				if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}
			} else if (loginCallback != null) {
				loginCallback.onResult(0, 2, "");
			}
		}

		if (requestCode == RC_CODE_LEADERBOARD) {
			// Disconnecting here makes isLoggin return false, so the next login call goes through
			// connect() again.
			if (resultCode == 10001) {
				if (mGoogleApiClient != null) {
					mGoogleApiClient.disconnect();
				}
			}
		}
	}

	@Override
	public void login(final Activity uiActivity, boolean switchAccount,
			String token, final AccountPluginCallback loginCallback) {
		YLog.d("Yodo1Account, Google,  call login");
		this.loginCallback = loginCallback;
		// The not-connected branch only starts connect(); the result comes later from
		// connectionListener or failConnectionListener. mGoogleApiClient is null if onCreate has
		// not run.
		if (!isLoggin(uiActivity)) {
			mGoogleApiClient.connect();
			isFirst = true;
		} else {
			// Already connected: the profile is fetched again without reconnecting, and success
			// produces the same JSON payload as onConnected.
			Plus.PeopleApi.load(mGoogleApiClient, "me").setResultCallback(
					new ResultCallback<People.LoadPeopleResult>() {
						@Override
						public void onResult(People.LoadPeopleResult result) {
							YLog.d("Yodo1Account, Google, getUser onResult..."
									+ result.getStatus().getStatusCode());
							if (0 == result.getStatus().getStatusCode()) {
								PersonBuffer buffer = result.getPersonBuffer();
								if (buffer.getCount() > 0) {
									Person per = buffer.get(0);
									YLog.d("Yodo1Account, Google, getUser, uid = "
											+ per.getId());

									JSONObject json = new JSONObject();
									try {
										json.put("token", per.getId());
										json.put("uid", per.getId());
									} catch (JSONException e) {
										e.printStackTrace();
									}

									if (Yodo1AccountPluginGooglePlay.this.loginCallback != null) {
										Yodo1AccountPluginGooglePlay.this.loginCallback
												.onResult(1, 0, json.toString());
									}
								}
								buffer.release();
							} else {
								// This reports failure immediately and reconnects. The callback is
								// then dropped, so the reconnect cannot report a second result to it.
								mGoogleApiClient.disconnect();
								mGoogleApiClient.connect();
								if (Yodo1AccountPluginGooglePlay.this.loginCallback != null) {
									Yodo1AccountPluginGooglePlay.this.loginCallback.onResult(0, 2, "");
									Yodo1AccountPluginGooglePlay.this.loginCallback = null;
								}
							}
						}
					});
		}
	}

	@Override
	public boolean isLoggin(Context context) {
		if (mGoogleApiClient != null) {
			// Reports the client's live connection state, and false before onCreate has built the
			// client.
			return mGoogleApiClient.isConnected();
		}
		return false;
	}

	@Override
	public void logout(Activity activity, AccountPluginCallback callback) {
		if (mGoogleApiClient != null) {
			// Sign-out needs a connected client, so it runs only when connected. The callback reports
			// success whenever the client exists; code 3 means onCreate never ran.
			if (isLoggin(activity)) {
				Games.signOut(mGoogleApiClient);
				mGoogleApiClient.disconnect();
			}
			if (callback != null) {
				callback.onResult(1, 0, "");
			}
		} else {
			if (callback != null) {
				callback.onResult(0, 3, "");
			}
		}
	}

	@Override
	public void saveToCloud(final Context context, final String name,
			final String content) {

		// open(..., true) creates the snapshot when it is missing. await() blocks, so the work
		// runs in doInBackground. The caller gets no callback, and failures appear only in the
		// log.
		AsyncTask<Void, Void, Integer> updateTask = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				Snapshots.OpenSnapshotResult resultSave = Games.Snapshots
						.open(mGoogleApiClient, name, true).await();
				// Status 4004 is the snapshot-conflict status: resolve with the opened snapshot and
				// write to the resolved one.
				if (resultSave.getStatus().getStatusCode() == 4004) {
					resultSave = Games.Snapshots.resolveConflict(mGoogleApiClient,
							resultSave.getConflictId(), resultSave.getSnapshot()).await();
				}

				YLog.d("Yodo1AccountHelper, Google, CloudSave:isSuccess?:"
						+ resultSave.getStatus().isSuccess());
				if (resultSave.getStatus().isSuccess()) {
					Snapshot snapshot = resultSave.getSnapshot();
					try {

						// Write the new data to the snapshot
						byte[] data = content.getBytes();
						snapshot.getSnapshotContents().writeBytes(data);
						// An empty metadata change commits the new bytes without touching
						// description or play time.
						SnapshotMetadataChange metaChange = new SnapshotMetadataChange.Builder()
								.build();
						Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot,
								metaChange);

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					YLog.w("Yodo1AccountHelper, Google, CloudSave:isSuccessError: "
							+ resultSave.getStatus().getStatusCode());
				}
				// The status is that of the resolved snapshot when a conflict was handled.
				return resultSave.getStatus().getStatusCode();
			}

			@Override
			protected void onPostExecute(Integer result) {
			}

		};
		updateTask.execute();
	}

	@Override
	public void loadToCloud(final Context context, final String name,
			final AccountPluginCallback callback) {

		AsyncTask<Void, Void, Integer> loadTask = new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
						mGoogleApiClient, name, true).await();

				YLog.d("Yodo1AccountHelper, Google, CloudLoad:isSuccess?:"
						+ result.getStatus().isSuccess());

				String datastr = "";
				boolean isSuccess = false;
				// A successful open is read and then closed without committing, since nothing was
				// changed.
				if (result.getStatus().isSuccess()) {
					Snapshot snapshot = result.getSnapshot();
					try {
						byte[] data = snapshot.getSnapshotContents()
								.readFully();
						datastr = new String(data);
						isSuccess = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
					Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
				} else {

					YLog.d("Yodo1AccountHelper, Google, CloudLoad:isSuccessError"
							+ result.getStatus().getStatusCode());

					// snapshot conflict: resolve with the opened snapshot and read it
					if (result.getStatus().getStatusCode() == 4004) {
						Snapshots.OpenSnapshotResult resolved = Games.Snapshots
								.resolveConflict(mGoogleApiClient,
										result.getConflictId(),
										result.getSnapshot()).await();
						if (resolved.getStatus().isSuccess()) {
							Snapshot snapshot = resolved.getSnapshot();

							try {
								byte[] data = snapshot.getSnapshotContents()
										.readFully();
								datastr = new String(data);
								isSuccess = true;
							} catch (IOException e) {
								e.printStackTrace();
							}
							Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
						}
					}
				}
				// Called from the AsyncTask worker thread, not the UI thread. The code is always
				// 0: success gives (1,0,data), any failure gives (0,0,"").
				if (callback != null) {
					callback.onResult(isSuccess ? 1 : 0, 0, datastr);
				}
				// Returns the first open's status even when the data came from the resolved
				// conflict.
				return result.getStatus().getStatusCode();
			}

			@Override
			protected void onPostExecute(Integer result) {

			}

		};

		loadTask.execute();
	}

	@Override
	public void updateScore(Activity uiActivity, String leaderboardId,
			long score) {
		// Submitted without waiting for or reporting the result.
		Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
	}

	@Override
	public void openLeaderboards(Activity uiActivity) {
		// The result code RC_CODE_LEADERBOARD routes the screen's return to the branch in
		// onActivityResult.
		uiActivity.startActivityForResult(Games.Leaderboards
				.getAllLeaderboardsIntent(mGoogleApiClient), RC_CODE_LEADERBOARD);
	}

	@Override
	public void achievementsOpen(Activity uiActivity) {
		uiActivity.startActivityForResult(Games.Achievements
				.getAchievementsIntent(mGoogleApiClient), RC_CODE_ACHIEVEMENT);
	}

	@Override
	public void achievementsUnlock(Activity uiActivity, String achievementId,
			int step) {
		YLog.d("Yodo1AccountHelper, Google, Achievements_UnLock:"
				+ achievementId + ", step = " + step);
		// A step of 0 or more increments by that amount, so step 3 adds 3 and step 0 adds nothing.
		// A negative step such as -1 unlocks the achievement outright.
		if (step >= 0) {
			Games.Achievements.increment(mGoogleApiClient, achievementId, step);
		} else {
			Games.Achievements.unlock(mGoogleApiClient, achievementId);
		}
	}

	@Override
	public void getAchievementSteps(Activity uiActivity,
			final AccountPluginCallback callback) {

		if (!isLoggin(uiActivity)) {
			if (callback != null) {
				// Not connected yields (0,2,""), the same sign-in code errorCodeConvert gives
				// SIGN_IN_REQUIRED.
				callback.onResult(0, 2, "");
			}
		} else {
			ResultCallback<Achievements.LoadAchievementsResult> resultCallback = new ResultCallback<Achievements.LoadAchievementsResult>() {

				@Override
				public void onResult(
						Achievements.LoadAchievementsResult result) {
					Iterator<Achievement> it = result.getAchievements()
							.iterator();

					try {
						JSONObject json = new JSONObject();
						while (it.hasNext()) {
							Achievement ach = it.next();
							// Only incremental achievements appear, each mapped to its current
							// step count as a string, e.g. {"ach_a":"5"}. Standard achievements
							// are left out.
							if (ach.getType() == Achievement.TYPE_INCREMENTAL) {
								json.put(ach.getAchievementId(),
										String.valueOf(ach.getCurrentSteps()));
							}
						}

						if (callback != null) {
							callback.onResult(1, 0, json.toString());
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					result.release();

				}
			};
			// forceReload false lets the games library answer from its cached data.
			Games.Achievements.load(mGoogleApiClient, false).setResultCallback(
					resultCallback);
		}

	}

	@Override
	public void onCreateApplication(Application application) {

	}

	/**
	 * Turns a connection error into the callback's error code: 2 for sign-in or account problems,
	 * 3 for a missing, outdated, disabled or invalid service, 4 for network or internal errors,
	 * and 0 for everything else. For example, NETWORK_ERROR reaches the login callback as
	 * onResult(0, 4, "").
	 */
	private static int errorCodeConvert(int error) {
		int ret = 0;
		switch (error) {
		case ConnectionResult.SUCCESS:
			break;
		case ConnectionResult.SERVICE_MISSING:
			ret = 3;
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			ret = 3;
			break;
		case ConnectionResult.SERVICE_DISABLED:
			ret = 3;
			break;
		case ConnectionResult.SIGN_IN_REQUIRED:
			ret = 2;
			break;
		case ConnectionResult.INVALID_ACCOUNT:
			ret = 2;
			break;
		case ConnectionResult.RESOLUTION_REQUIRED:
			break;
		case ConnectionResult.NETWORK_ERROR:
			ret = 4;
			break;
		case ConnectionResult.INTERNAL_ERROR:
			ret = 4;
			break;
		case ConnectionResult.SERVICE_INVALID:
			ret = 3;
			break;
		case ConnectionResult.DEVELOPER_ERROR:
			break;
		case ConnectionResult.LICENSE_CHECK_FAILED:
			break;
		}

		return ret;
	}

	/**
	 * Builds log text only: a known code becomes its constant name with the number in parentheses,
	 * and any other code becomes "Unknown error code " followed by the number.
	 */
	private static String errorCodeToString(int errorCode) {
		switch (errorCode) {
		case ConnectionResult.SUCCESS:
			return "SUCCESS(" + errorCode + ")";
		case ConnectionResult.SERVICE_MISSING:
			return "SERVICE_MISSING(" + errorCode + ")";
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			return "SERVICE_VERSION_UPDATE_REQUIRED(" + errorCode + ")";
		case ConnectionResult.SERVICE_DISABLED:
			return "SERVICE_DISABLED(" + errorCode + ")";
		case ConnectionResult.SIGN_IN_REQUIRED:
			return "SIGN_IN_REQUIRED(" + errorCode + ")";
		case ConnectionResult.INVALID_ACCOUNT:
			return "INVALID_ACCOUNT(" + errorCode + ")";
		case ConnectionResult.RESOLUTION_REQUIRED:
			return "RESOLUTION_REQUIRED(" + errorCode + ")";
		case ConnectionResult.NETWORK_ERROR:
			return "NETWORK_ERROR(" + errorCode + ")";
		case ConnectionResult.INTERNAL_ERROR:
			return "INTERNAL_ERROR(" + errorCode + ")";
		case ConnectionResult.SERVICE_INVALID:
			return "SERVICE_INVALID(" + errorCode + ")";
		case ConnectionResult.DEVELOPER_ERROR:
			return "DEVELOPER_ERROR(" + errorCode + ")";
		case ConnectionResult.LICENSE_CHECK_FAILED:
			return "LICENSE_CHECK_FAILED(" + errorCode + ")";
		default:
			return "Unknown error code " + errorCode;
		}
	}
}
