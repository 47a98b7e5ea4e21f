/*
 * Shows one chat thread kept in the Firebase Realtime Database and lets the user add text, photo
 * and voice messages to it. Every path reads or writes the node single_chat/<PREF_LOGINID
 * value>,admin, and each send method and fetchTxtMessage rebuild that key into the shared finalId
 * field. onResume builds a FirebaseRecyclerAdapter over the node and onPause stops it, so the list
 * updates live only while the screen is resumed. A photo goes openImageIntent, onActivityResult,
 * selectImage, sendImage, fetchImage; a voice clip goes from the record touch handler through
 * onRecord to sendVoiceMessage and fetchVoice. Both upload to Firebase Storage first, then push a
 * message that holds the download URL, while a text message is pushed directly and also posted to
 * a Volley endpoint.
 */
package official.kubermatka.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.freematkacharts.rmgroup.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import official.kubermatka.Activity.ImageZoomActivity;
import official.kubermatka.model.ChatMessage;
import official.kubermatka.recorder.RecordingService;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform (android.app) Fragment, so getActivity() returns the host Activity, and permission
 * results requested through it go to that Activity rather than to this fragment.
 */
public class ChatFragment extends Fragment {
    private EditText etChat;
    private ImageView ivSend;
    private ImageView ivChatPlus;
    private RecyclerView chatList;
    /**
     * The database root. Every chat read and write goes through its single_chat child, keyed by
     * finalId.
     */
    private DatabaseReference mDatabaseReference;
    /**
     * The chat node key, "<PREF_LOGINID value>,admin". It is reassigned before every read or
     * write, and the delete handlers read it only when OK is tapped, so they use whatever value it
     * holds at that moment.
     */
    private String finalId;
    /**
     * A latch for the keyboard layout listeners: it is set on the first layout that sees the
     * keyboard open and cleared once it is closed, so one opening scrolls the list once.
     */
    private boolean scrollingToBottom;
    FirebaseStorage storage;
    StorageReference storageReference;
    private String fname;
    private LinearLayout layoutPhoto1;
    /**
     * The request code for the chooser started in openImageIntent. onActivityResult acts on no
     * other code.
     */
    public static final int YOUR_SELECT_PICTURE_REQUEST_CODE = 11;
    /**
     * Replaced on every onResume by fetchTxtMessage; onPause calls cleanup on it, so the field
     * must be set before the first pause.
     */
    private FirebaseRecyclerAdapter<ChatMessage, ChatViewHolder> adapter;
    private String requestId;
    /**
     * The file Uri handed to camera apps as EXTRA_OUTPUT. It is also written to default
     * SharedPreferences under "path", and selectImage reads it from there rather than from this
     * field.
     */
    private Uri outputFileUri;
    private String tempStampId;
    private String bidId;

    private String receiverDate;
    private LinearLayout layoutAudio1;
    private LinearLayout layoutMain;
    private LinearLayout chatMain;
    private String consaltantId;
    private String consaltantName;
    private String image;
    private String messageType;
    private String amount;
    private BroadcastReceiver broadcastReceiver;
    private int mRecordPromptCount = 0;

    private TextView tvStartRecord;
    private TextView tvStopRecord;
    private Chronometer chronometer;
    private File thumbNailFile = null;
    private String tag = "text";
    /**
     * Set by selectImage from the resolved path of the chosen image and read by sendImage; it is
     * null when no path could be resolved.
     */
    private File photoFile = null;
    private String enviroment = "sandbox.sinch.com";
    private Dialog takPickDialog = null;
    /**
     * Set to true by sendTxtMessage just before its check, and set back to false when the Volley
     * response arrives.
     */
    private boolean chatStatus = false;
    /**
     * Which way the next onRecord call goes: true starts recording, false stops it. The touch
     * handler flips it after each DOWN and each UP.
     */
    private boolean mStartRecording = true;
    int TIMER_FREE = 300 * 600; //3:00 minutes
    /**
     * 60 * 1000 is 60,000 ms, one minute; TIMER_FREE works out to 300 * 600 = 180,000 ms.
     */
    int TIMER_PAID = 60 * 1000;
    private long timeWhenPaused = 0;
    /**
     * Static, so its value is shared by every instance of this fragment. The record handler clears
     * it on each press, and sendVoiceMessage uploads whatever it holds when the finger lifts.
     */
    public static File voice_file;
    private String otherName;
    private String idTwo;
    private String idOne;
    private String mThumbNailUrl;

    /**
     * Inflates the layout, looks up its views, opens the database and storage references, and
     * wires the list, send button and attachment toggle. On API 23 and above it also asks for the
     * camera, storage and audio permissions once, as the screen opens. Listeners that depend on
     * the adapter or on recording are attached in onResume instead.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        etChat = (EditText) view.findViewById(R.id.et_chat_message);
        ivSend = (ImageView) view.findViewById(R.id.iv_chat_send);
        layoutPhoto1 = (LinearLayout) view.findViewById(R.id.layoutPhoto1);
        layoutAudio1 = (LinearLayout) view.findViewById(R.id.layoutAudio1);
        layoutMain = (LinearLayout) view.findViewById(R.id.layoutmain);
        chatMain = (LinearLayout) view.findViewById(R.id.chat_main);
        tvStartRecord = (TextView) view.findViewById(R.id.tvStartRecord);
        tvStopRecord = (TextView) view.findViewById(R.id.tvStopRecord);
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);
        ivChatPlus = (ImageView) view.findViewById(R.id.iv_chat_plus);
        chatList = (RecyclerView) view.findViewById(R.id.rv_chat_txt);
        mDatabaseReference = FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.firebaseio.com/").getReference();
        // keepSynced(true) asks the client to keep the data under this reference synced in its
        // local cache even while no listener is attached.
        mDatabaseReference.keepSynced(true);
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // A vertical list in insertion order; push() keys sort chronologically, so the newest
        // message ends up last.
        chatList.setLayoutManager(manager);
        // A row that leaves the window releases its media players, so it is bound again before it
        // shows: no row that left is kept for reuse without a new bind.
        chatList.setItemViewCacheSize(0);
        // Any touch on the list hides the attachment panel. Returning false leaves the event
        // unconsumed, so the RecyclerView still scrolls.
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutMain.setVisibility(View.GONE);
                return false;
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check trims, so input of only spaces is refused with a toast; sendTxtMessage
                // itself sends the untrimmed text.
                if (TextUtils.isEmpty(etChat.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter message", Toast.LENGTH_LONG).show();
                } else {
                    sendTxtMessage();
                }
            }
        });
        // Toggles the attachment panel that holds the photo and voice controls; touching the list
        // or starting an upload hides it again.
        ivChatPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutMain.getVisibility() == View.VISIBLE) {
                    layoutMain.setVisibility(View.GONE);
                } else {
                    layoutMain.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runtime permissions exist from API 23 (M) onward; below that they are granted at install
        // and nothing is asked here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkRequestPermission1();
        }
        return view;
    }


    /**
     * Used by the photo button. Only CAMERA is tested: when it is granted the picker opens at
     * once, even if the storage or audio permissions were refused. When it is missing, all four
     * are requested with code 1 and the picker is not opened on this tap, so the user taps again
     * after granting.
     */
    private void checkRequestPermission() {
        if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    1);
        } else {
            openImageIntent();
        }
    }

    /**
     * This performs the same check and request as checkRequestPermission but never opens the
     * picker. onCreateView calls it once as the screen opens: the closing permission dialog resumes
     * the screen, so a call on resume would ask again after every refusal.
     */
    private void checkRequestPermission1() {
        if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    1);
        }
    }

    /**
     * Builds one chooser that offers the gallery as its main option and every installed camera app
     * as extra options, all writing or returning one image. The result comes back to
     * onActivityResult with YOUR_SELECT_PICTURE_REQUEST_CODE.
     */
    private void openImageIntent() {

// Determine Uri of camera image to  save.
        final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "Sage Universe" + File.separator);
        // The return value of mkdirs is not checked; if the folder already exists, the call
        // changes nothing.
        root.mkdirs();
        fname = Utils.getUniqueImageName();
        // fname comes from Utils.getUniqueImageName and is joined to the folder, so each opening
        // of the chooser gets a new target file for a camera shot.
        outputFileUri = Uri.fromFile(new File(root, fname));
        // Storing the Uri in preferences lets selectImage find it even when the camera returns no
        // Intent and the fields were lost because the fragment was recreated in the meantime.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("path", String.valueOf(outputFileUri));
        edit.apply();
        Log.e("SetUpProfile", "Uri is " + outputFileUri);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        // queryIntentActivities lists every activity that handles ACTION_IMAGE_CAPTURE. Each gets
        // its own copy of the Intent, pinned to its component and carrying EXTRA_OUTPUT, so the
        // photo is written to outputFileUri.
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // Asks for the back camera through an extra that camera apps may ignore.
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
            cameraIntents.add(intent);
        }

// Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        final Intent chooserIntent = Intent.createChooser(galleryIntent, getResources().getString(R.string.select_source));
        // EXTRA_INITIAL_INTENTS places the camera intents ahead of the gallery choice inside the
        // same chooser dialog.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, YOUR_SELECT_PICTURE_REQUEST_CODE);
    }

    /**
     * Only RESULT_OK with the picture request code reaches selectImage; a cancelled pick or any
     * other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == YOUR_SELECT_PICTURE_REQUEST_CODE) {
                selectImage(data);
            }
        }
    }

    /**
     * Works out where the chosen image is, checks that it decodes and resolves to a file path,
     * then starts the upload. A camera result is read from the Uri stored under "path", and a
     * gallery result from the returned data. A failed decode or an unresolved path ends the flow
     * with no message to the user.
     */
    public void selectImage(Intent returnedIntent) {

        final boolean isCamera;
        // Camera apps given EXTRA_OUTPUT often return a null Intent, so null is read as a camera
        // shot.
        if (returnedIntent == null) {
            isCamera = true;
        } else {
            final String action = returnedIntent.getAction();
            // A gallery result normally has no action, so null means gallery. Example: a picked
            // image returns an Intent with a content Uri and no action, so isCamera is false and
            // getData() is used.
            if (action == null) {
                isCamera = false;
            } else {
                isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
        }

        Uri selectedImageUri;
        if (isCamera) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            selectedImageUri = Uri.parse(pref.getString("path", "error"));
        } else {
            selectedImageUri = returnedIntent.getData();
        }

        // Even a gallery result can carry no data; it then falls back to the camera Uri stored
        // under "path", which may point to a file that was never written.
        if (selectedImageUri == null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            selectedImageUri = Uri.parse(pref.getString("path", "error"));
        }

        Log.d("SetUpProfile", "Uri cropped is " + outputFileUri);
        // The bitmap only serves as a check that the Uri can be decoded. The upload itself sends
        // the file found at the resolved path; nothing is sent when the copy to that path failed.
        Bitmap mBitmap = Utils.getBitmap(getActivity(), selectedImageUri);

        // photoFile is reset on every pass, to null when no path resolves, so an earlier pick is
        // never sent again.
        if (mBitmap != null) {
            String path = Utils.getPath(getActivity(), selectedImageUri);
            photoFile = path == null ? null : new File(path);
            if (photoFile != null) {
                sendImage();
            }
        }
    }

    /**
     * Uploads photoFile to Storage under imageFile/<seconds>.jpg with a progress dialog shown. On
     * success it hides the dialog and passes the same id to fetchImage, which writes the chat
     * message. On failure it only hides the dialog and logs, so no message is written.
     */
    private void sendImage() {

        if (photoFile != null) {
            Utils.showProgress(getActivity());
            layoutMain.setVisibility(View.GONE);
            try {
                // This is whole seconds since the epoch: the milliseconds are divided by 1000 and
                // the remainder is dropped, so 12,345 ms gives "12". Uploads that start within the
                // same second get the same object name. It is this upload's own, so a voice clip sent
                // meanwhile does not change the object that fetchImage looks up.
                final String timeStampId = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                // An instance bound to a named bucket, not the storage field set in onCreateView;
                // fetchImage uses the same bucket, so both resolve the same object.
                FirebaseStorage firebaseStorage = FirebaseStorage.getInstance("gs://your-project-id.appspot.com");
                StorageReference reference = firebaseStorage.getReference().child("imageFile" + "/" + timeStampId + ".jpg");
                // putFile runs asynchronously and its listeners run later on the main thread. The
                // catch below only sees exceptions thrown while the upload is being set up; upload
                // errors arrive in onFailure.
                reference.putFile(Uri.fromFile(photoFile)).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Log.e("fileUploadStatus", "SUCESS");

                        Utils.hideProgress();
                        // Passing the id on, rather than keeping it in a field, ties the URL
                        // lookup to this upload even if another upload starts in between.
                        fetchImage(timeStampId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Handle unsuccessful uploads
                        Log.e("fileUploadStatus", e.getMessage());
                        Utils.hideProgress();
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        Log.e("fileUploadStatus", "progress");

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up the download URL of imageFile/<timeStampId>.jpg and pushes an image message that
     * holds it under the chat node. A null id does nothing; a failed lookup writes no message and
     * shows nothing.
     */
    private void fetchImage(String timeStampId) {
        if (timeStampId != null) {
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance("gs://your-project-id.appspot.com");
            StorageReference reference = firebaseStorage.getReference().child("imageFile" + "/" + timeStampId + ".jpg");
            // Taken when fetchImage starts, so it can be later than the upload's id. Example: an
            // upload that starts at 1,000 s and succeeds at 1,004 s is stored as 1000.jpg, while
            // the message's timeStamp is "1004". The delete handlers match messages by this
            // timeStamp value.
            String timeStampStr = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            reference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    String imageUrl = String.valueOf(uri.toString());
                    Log.e("img", imageUrl);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm aaa");
                    Date resultdate = new Date();
                    String time = sdf.format(resultdate);


                    Map<String, String> msgs = new HashMap<String, String>();
                    // populateViewHolder binds a row only when this adminId equals the stored
                    // PREF_ADMIN_ID (ignoring case), so a message written under a different admin
                    // id is not shown.
                    msgs.put("adminId", Physics.ReadStringPreferences(SharedPrefData.PREF_ADMIN_ID));
                    msgs.put("userName", "Rm Admin");

                    // "user" selects the sender-side layouts in populateViewHolder, so messages
                    // sent from here show on the sender side.
                    msgs.put("userType", "user");
                    msgs.put("message", "");
                    msgs.put("deviceType", "android");

                    msgs.put("time", time);
                    msgs.put("messageType", "image");
                    msgs.put("imageUrl", imageUrl);
                    msgs.put("timeStamp", timeStampStr);

                    // The key is rebuilt at write time, so this write goes to the node for the
                    // current PREF_LOGINID value, not to the one that was current when the upload
                    // started.
                    finalId = Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID) + "," + "admin";
                    // push() creates a new child with a unique key that sorts after earlier
                    // pushes; the completion callback does nothing with the result.
                    mDatabaseReference.child("single_chat").child(finalId).push().setValue(msgs).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        }

    }

    /**
     * Posts the user id to Cofig.CHATLIST as a form field. The response is parsed as JSON,
     * chatStatus is cleared and the message is read but not shown. Errors raise prompt dialogs.
     * sendTxtMessage calls it before each text write.
     */
    private void callApi() {
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.CHATLIST, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {

                        // Cleared before parsing, so it drops back to false even if the body is
                        // not valid JSON; a null response leaves it true.
                        chatStatus = false;
                        JSONObject object;
                        object = new JSONObject(response);
                        Log.e("response_chat_add", String.valueOf(object));
                        object.optString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.hideProgress();
                // No response means no connection; an error with a response gets only its own
                // prompt from the chain below.
                if (error.networkResponse == null) {

                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof TimeoutError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }
            }
        }) {
            // Volley calls this when it builds the POST body, so the user id is read when the
            // request is sent, not when it is queued.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));

                return params;
            }
        };

        // Each attempt waits up to 60,000 ms. Volley's default retry count and backoff apply, and
        // every retry sends the same POST again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }


    /**
     * Builds a text message from the input field and pushes it under the chat node, and posts
     * callApi first. Its timeStamp is whole seconds since the epoch, so two messages sent within
     * the same second get the same value, and deleting either one by timeStamp removes both.
     */
    private void sendTxtMessage() {
        chatStatus = true;
        String timeStampStr = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm aaa");
        Date resultdate = new Date();
        String time = sdf.format(resultdate);


        Map<String, String> msgs = new HashMap<String, String>();
        msgs.put("adminId", Physics.ReadStringPreferences(SharedPrefData.PREF_ADMIN_ID));

        msgs.put("userType", "user");
        // The raw text, untrimmed: " hi " is stored with its spaces.
        msgs.put("message", etChat.getText().toString());
        msgs.put("deviceType", "android");

        msgs.put("time", time);
        msgs.put("messageType", "text");
        // A text row never reads imageUrl or voiceUrl, since populateViewHolder chooses its layout
        // by messageType.
        msgs.put("imageUrl", "image");
        msgs.put("voiceUrl", "");
        msgs.put("timeStamp", timeStampStr);

        finalId = Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID) + "," + "admin";
        // chatStatus was set to true a few lines above and nothing in between changes it, so
        // callApi runs on every text send.
        if (chatStatus) {
            callApi();
        }
        // The field is cleared only in the completion callback, which runs whether the write
        // succeeded or failed. While offline, the local listener shows the message at once, but
        // the callback waits for the server, so the text stays in the box until then.
        mDatabaseReference.child("single_chat").child(finalId).push().setValue(msgs).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                etChat.setText("");
            }
        });
    }


    /**
     * Attaches a new adapter and rebinds the photo and voice controls on every resume. The
     * listeners are set with setOn..., so a resume replaces the previous ones rather than adding
     * to them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new adapter and attaches it, replacing the one from the previous
        // resume, which onPause stopped listening.
        fetchTxtMessage();
        // Below API 23 no runtime check is needed, so the picker opens directly.
        layoutPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    checkRequestPermission();
                } else {
                    openImageIntent();
                }
            }
        });
        // Press and hold records: DOWN starts recording and shows the chronometer; UP stops it and
        // uploads the clip. Returning true for DOWN makes this view receive the later UP. Any
        // other action returns false and leaves the toggle unchanged.
        tvStartRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvStartRecord.setVisibility(View.INVISIBLE);
                    tvStopRecord.setVisibility(View.VISIBLE);
                    chronometer.setVisibility(View.VISIBLE);
                    // Clears the shared file reference so that, at release, sendVoiceMessage
                    // uploads only a file set again after this press rather than one left from an
                    // earlier clip.
                    voice_file = null;
                    onRecord(mStartRecording);
                    // Trace from the start: mStartRecording is true, so DOWN calls onRecord(true)
                    // and flips it to false; UP then calls onRecord(false) and flips it back to
                    // true for the next press.
                    mStartRecording = !mStartRecording;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    tvStartRecord.setVisibility(View.VISIBLE);
                    tvStopRecord.setVisibility(View.INVISIBLE);
                    onRecord(mStartRecording);
                    chronometer.setVisibility(View.GONE);
                    mStartRecording = !mStartRecording;
                    // Called right after onRecord(false); if voice_file has not been set by then,
                    // sendVoiceMessage uploads nothing.
                    sendVoiceMessage();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's database listeners; onResume builds a fresh adapter, so listeners
        // are not added twice.
        adapter.cleanup();
    }

    /**
     * Uploads voice_file to Storage under voiceFile/<seconds>.mp3 with a progress dialog shown,
     * then passes the same id to fetchVoice. A null voice_file only hides the recording views. As
     * with photos, clips uploaded within the same second share one object name.
     */
    private void sendVoiceMessage() {
        chronometer.setVisibility(View.GONE);
        tvStopRecord.setVisibility(View.GONE);
        if (voice_file != null) {
            Utils.showProgress(getActivity());
            layoutMain.setVisibility(View.GONE);
            try {
                final String timeStampId = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                FirebaseStorage firebaseStorage = FirebaseStorage.getInstance("gs://your-project-id.appspot.com");
                StorageReference reference = firebaseStorage.getReference().child("voiceFile" + "/" + timeStampId + ".mp3");
                reference.putFile(Uri.fromFile(voice_file)).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Log.e("fileUploadStatus_VOICE", "SUCESS");

                        Utils.hideProgress();
                        fetchVoice(timeStampId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Handle unsuccessful uploads
                        Log.e("fileUploadStatus_VOICE", e.getMessage());
                        Utils.hideProgress();
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        Log.e("fileUploadStatus_VOICE", "progress");

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up the download URL of voiceFile/<timeStampId>.mp3 and pushes a voice message that
     * holds it. Like fetchImage, the message's timeStamp is taken when this method starts, so it
     * can be later than the object's name.
     */
    private void fetchVoice(String timeStampId) {
        if (timeStampId != null) {
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance("gs://your-project-id.appspot.com");
            StorageReference reference = firebaseStorage.getReference().child("voiceFile" + "/" + timeStampId + ".mp3");
            String timeStampStr = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            reference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String voiceUrl = String.valueOf(uri.toString());
                    Log.e("img", voiceUrl);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm aaa");
                    Date resultdate = new Date();
                    String time = sdf.format(resultdate);


                    Map<String, String> msgs = new HashMap<String, String>();
                    msgs.put("adminId", Physics.ReadStringPreferences(SharedPrefData.PREF_ADMIN_ID));
                    msgs.put("userName", "Rm Admin");

                    msgs.put("userType", "user");
                    msgs.put("message", "");
                    msgs.put("deviceType", "android");

                    msgs.put("time", time);
                    // "voice" selects the voice layouts in populateViewHolder; imageUrl is left
                    // empty because voice rows do not read it.
                    msgs.put("messageType", "voice");
                    msgs.put("imageUrl", "");
                    msgs.put("voiceUrl", voiceUrl);
                    msgs.put("timeStamp", timeStampStr);

                    finalId = Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID) + "," + "admin";
                    mDatabaseReference.child("single_chat").child(finalId).push().setValue(msgs).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        }

    }


    /**
     * A static nested holder class, which FirebaseRecyclerAdapter is given as
     * ChatViewHolder.class; it builds holders itself through the public (View) constructor. One
     * row layout holds both sender and receiver variants of text, image and voice, and
     * populateViewHolder shows one and hides the rest.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvSenderTxtStatus;
        TextView tvSenderImgStatus;
        TextView tvSenderVoiceStatus;
        /**
         * Despite the iv prefix these are TextViews; they show the time on image rows, while
         * tvSenderTime and tvReceiverTime do so on text rows.
         */
        TextView ivSenderTime;
        TextView ivReceiverTime;
        TextView tvSenderMessage;
        TextView tvReceiverMessage;
        TextView tvSenderVoice;
        TextView tvReceiverVoice;
        TextView tvSenderTime;
        TextView tvReceiverTime;
        ImageView ivSender;
        ImageView ivReceiver;
        ImageView ivSenderVoicePlay;
        ImageView ivSenderVoicePause;
        ImageView ivReceiverVoicePlay;
        ImageView ivReceiverVoicePause;
        LinearLayout layoutSenderVoice;
        LinearLayout layoutSenderImage;
        LinearLayout layoutReceiverImage;
        LinearLayout layoutReceiverVoice;
        LinearLayout layoutReceiver;
        LinearLayout layoutSender;

        public ChatViewHolder(View itemView) {
            super(itemView);
            tvSenderTxtStatus = (TextView) itemView.findViewById(R.id.tc_sender_txt_status);
            tvSenderImgStatus = (TextView) itemView.findViewById(R.id.tc_sender_img_status);
            tvSenderVoiceStatus = (TextView) itemView.findViewById(R.id.tc_sender_voice_status);
            ivSender = (ImageView) itemView.findViewById(R.id.iv_sender);
            ivReceiver = (ImageView) itemView.findViewById(R.id.iv_receiver);
            layoutSender = (LinearLayout) itemView.findViewById(R.id.layout_sender);
            layoutSenderImage = (LinearLayout) itemView.findViewById(R.id.layout_sender_image);
            layoutReceiverImage = (LinearLayout) itemView.findViewById(R.id.layout_receiver_image);
            layoutSenderVoice = (LinearLayout) itemView.findViewById(R.id.layout_sender_voice);
            layoutReceiverVoice = (LinearLayout) itemView.findViewById(R.id.layout_receiver_voice);
            tvSenderVoice = (TextView) itemView.findViewById(R.id.tv_sender_voice);
            tvReceiverVoice = (TextView) itemView.findViewById(R.id.tv_receiver_voice);
            ivSenderVoicePlay = (ImageView) itemView.findViewById(R.id.iv_sender_voice_play);
            ivSenderVoicePause = (ImageView) itemView.findViewById(R.id.iv_sender_voice_pause);
            ivReceiverVoicePlay = (ImageView) itemView.findViewById(R.id.iv_receiver_voice_play);
            ivReceiverVoicePause = (ImageView) itemView.findViewById(R.id.iv_receiver_voice_pause);
            layoutReceiver = (LinearLayout) itemView.findViewById(R.id.layout_receiver);
            tvSenderTime = (TextView) itemView.findViewById(R.id.tv_sender_time);
            ivSenderTime = (TextView) itemView.findViewById(R.id.iv_sender_time);
            ivReceiverTime = (TextView) itemView.findViewById(R.id.iv_receiver_time);
            tvReceiverTime = (TextView) itemView.findViewById(R.id.tv_receiver_time);
            tvSenderMessage = (TextView) itemView.findViewById(R.id.tv_sender_message);
            tvReceiverMessage = (TextView) itemView.findViewById(R.id.tv_receiver_message);
        }
    }


    /**
     * Starts or stops recording through RecordingService and drives the chronometer and the
     * keep-screen-on flag. Start also installs a tick listener that ends recording after five
     * minutes. Any exception thrown here is caught and printed, so a failed start or stop leaves
     * the toggle in the touch handler flipped anyway.
     */
    private void onRecord(boolean mStartRecording) {
        // Both paths first hide the chronometer and tvStopRecord, undoing the VISIBLE that the
        // touch handler set just before; only the start path shows the chronometer again.
        chronometer.setVisibility(View.GONE);
        tvStopRecord.setVisibility(View.GONE);
        try {

            Intent intent = new Intent(getActivity(), RecordingService.class);

            if (mStartRecording) {

                // Creates a folder on external storage when it is missing; the folder is not
                // passed to the service in this Intent.
                File folder = new File(Environment.getExternalStorageDirectory() + "/Rm");

                if (!folder.exists()) {

                    folder.mkdir();
                }
                chronometer.setVisibility(View.VISIBLE);
                // The base is now, so the chronometer counts up from 00:00 for this clip.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // Runs on each chronometer tick, about once a second; t is the elapsed
                        // time in ms since the base set at start.
                        long t = SystemClock.elapsedRealtime() - chronometer.getBase();
                        // recording stops on its own after 5 minutes
                        if (t < 300 * 1000) {
                            // Keeps mRecordPromptCount cycling through 0, 1, 2: after start leaves
                            // it at 1, ticks give 2, then -1 raised to 0, then 1, and so on.
                            if (mRecordPromptCount == 2) {
                                mRecordPromptCount = -1;
                            }
                            ++mRecordPromptCount;
                        } else {
                            // At t of 300,000 ms or more the chronometer stops, its base resets
                            // and the screen may turn off again; stopRecording is called on a
                            // newly constructed RecordingService object.
                            chronometer.stop();
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            timeWhenPaused = 0;
                            RecordingService recordingService = new RecordingService();
                            recordingService.stopRecording();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                });
                getActivity().startService(intent);
                // Keeps the screen on while recording; both the stop path and the five-minute
                // branch clear the flag.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                ++mRecordPromptCount;
            } else {
                // Resets the chronometer to zero for the next clip before the service is stopped.
                chronometer.stop();
                chronometer.setBase(SystemClock.elapsedRealtime());
                timeWhenPaused = 0;
                chronometer.setVisibility(View.GONE);
                RecordingService recordingService = new RecordingService();
                recordingService.stopRecording();
                // stopService ends the service started with the matching Intent in the start path.
                getActivity().stopService(new Intent(getActivity(), RecordingService.class));
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the FirebaseRecyclerAdapter over single_chat/finalId, wires keyboard-driven and
     * insert-driven scrolling, and attaches the adapter to the list. onResume calls it each time,
     * so every resume gets a new adapter and a new query listener.
     */
    public void fetchTxtMessage() {
        finalId = Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID) + "," + "admin";
        Log.e("id", finalId);
        // The model-class, layout, holder-class, query constructor: the adapter listens to the
        // node, turns each child into a ChatMessage and calls populateViewHolder for each row it
        // shows.
        adapter = new FirebaseRecyclerAdapter<ChatMessage, ChatViewHolder>(ChatMessage.class, R.layout.adapter_chat_detail, ChatViewHolder.class,
                mDatabaseReference.child("single_chat").child(finalId)
        ) {
            // Binds one message. It shows the row only for the stored admin id, sets delayed
            // "Seen" labels, delete-on-long-press, image zoom and voice playback, then shows the
            // one layout that matches messageType and userType. Any exception, such as a null
            // field in the model, is caught and the row stays as inflated.
            @Override
            protected void populateViewHolder(final ChatViewHolder viewHolder, final ChatMessage model, final int position) {
                try {


                    // Keeps this holder out of the shared pool, so a holder carrying this
                    // message's listeners and players is never rebound to another message.
                    viewHolder.setIsRecyclable(false);
                    // The match ignores case; a null adminId throws and lands in the catch at the
                    // end of this method.
                    if (!model.getAdminId().equalsIgnoreCase(Physics.ReadStringPreferences(SharedPrefData.PREF_ADMIN_ID))) {
                        //this prevent opposite person message to display here
                    } else {

                        // sent messages are shown as seen after a fixed delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // These runnables hold the holder and change all three status
                                // labels, including the two hidden ones, 15,000 ms after each
                                // bind; nothing in this code sets the labels back.
                                viewHolder.tvSenderTxtStatus.setText("Seen");
                                viewHolder.tvSenderTxtStatus.setTextColor(Color.parseColor("#0080ff"));
                            }
                        }, 15 * 1000);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.tvSenderImgStatus.setText("Seen");
                                viewHolder.tvSenderImgStatus.setTextColor(Color.parseColor("#0080ff"));
                            }
                        }, 15 * 1000);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.tvSenderVoiceStatus.setText("Seen");
                                viewHolder.tvSenderVoiceStatus.setTextColor(Color.parseColor("#0080ff"));
                            }
                        }, 15 * 1000);

                        // Long press on a text row asks to confirm, then deletes by timeStamp.
                        // Returning false marks the long press as not consumed.
                        viewHolder.layoutSender.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Delete Message");
                                builder.setMessage(getResources().getString(R.string.delete_message));
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    final DialogInterface dialog,
                                                    final int id) {
                                                dialog.cancel();
                                                // The match uses only the timeStamp string, so every
                                                // message under the node with that value is removed,
                                                // not just this one.
                                                final String txtTimeStamp = model.getTimeStamp();
                                                // A one-time read of the children whose timeStamp
                                                // equals this message's; each is removed, and the
                                                // row is hidden at once rather than waiting for the
                                                // adapter to drop it.
                                                mDatabaseReference.child("single_chat").child(finalId).orderByChild("timeStamp").equalTo(txtTimeStamp).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                                            dataSnapshot1.getRef().removeValue();
                                                        }
                                                        viewHolder.layoutSender.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                                    }
                                                });
                                            }
                                        });
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // User cancelled the dialog
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();
                                return false;
                            }
                        });

                        // The same confirm-and-delete for image rows, hiding the image layout once
                        // the matches are removed.
                        viewHolder.layoutSenderImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Delete Message");
                                builder.setMessage(getResources().getString(R.string.delete_message));
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    final DialogInterface dialog,
                                                    final int id) {
                                                dialog.cancel();
                                                final String txtTimeStamp = model.getTimeStamp();
                                                mDatabaseReference.child("single_chat").child(finalId).orderByChild("timeStamp").equalTo(txtTimeStamp).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                                            dataSnapshot1.getRef().removeValue();
                                                        }
                                                        viewHolder.layoutSenderImage.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                                    }
                                                });
                                            }
                                        });
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // User cancelled the dialog
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();
                                return false;
                            }
                        });

                        // The same confirm-and-delete for voice rows; since timeStamp is the only
                        // key, a text sent within the same second as the clip is removed with it.
                        viewHolder.layoutSenderVoice.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Delete Message");
                                builder.setMessage(getResources().getString(R.string.delete_message));
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    final DialogInterface dialog,
                                                    final int id) {
                                                dialog.cancel();
                                                final String txtTimeStamp = model.getTimeStamp();
                                                mDatabaseReference.child("single_chat").child(finalId).orderByChild("timeStamp").equalTo(txtTimeStamp).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                                            dataSnapshot1.getRef().removeValue();
                                                        }
                                                        viewHolder.layoutSenderVoice.setVisibility(View.GONE);
                                                    }
                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                                    }
                                                });
                                            }
                                        });
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // User cancelled the dialog
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();
                                return false;
                            }
                        });

                        // Opens ImageZoomActivity with the message's imageUrl as the "image"
                        // extra.
                        viewHolder.layoutSenderImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("click_url", model.getImageUrl());
                                Intent intent1 = new Intent(getActivity(), ImageZoomActivity.class);
                                intent1.putExtra("image", model.getImageUrl());
                                startActivity(intent1);
                            }
                        });

                        // Receiver-side image rows open the same zoom screen with the same extra.
                        viewHolder.layoutReceiverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent1 = new Intent(getActivity(), ImageZoomActivity.class);
                                intent1.putExtra("image", model.getImageUrl());
                                startActivity(intent1);
                                Log.e("click_url", model.getImageUrl());
                            }
                        });

                        // Two players are created on every bind, even for text and image rows;
                        // each belongs only to this row and is released when the row leaves the
                        // window (scrolled away, replaced, or the screen closed).
                        final MediaPlayer mpSender = new MediaPlayer();
                        final MediaPlayer mpReceiver = new MediaPlayer();
                        // The listener removes itself after releasing, so each bind's pair of
                        // players is released once, on the first detach.
                        viewHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                mpSender.release();
                                mpReceiver.release();
                                v.removeOnAttachStateChangeListener(this);
                            }
                        });
                        // Read once per bind; the receiver handler reads the same model field at
                        // tap time instead, which gives the same value.
                        final String senderVoiceUrl = model.getVoiceUrl();
                        viewHolder.ivSenderVoicePlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mpSender != null) {
                                    // Tapping while the clip is playing pauses it and resets the
                                    // player, so the next tap starts the clip over from the
                                    // beginning rather than resuming it.
                                    if (!mpSender.isPlaying()) {
                                        try {
                                            viewHolder.ivSenderVoicePlay.setImageResource(R.drawable.ic_pause);
                                            // setDataSource is only legal in the idle state. The
                                            // reset calls after pause and on completion return the
                                            // player to idle so it can play again; the one here does
                                            // so for a second tap while the clip is still preparing.
                                            // The clip is prepared off the main thread and starts in
                                            // the prepared listener below.
                                            mpSender.reset();
                                            mpSender.setDataSource(senderVoiceUrl);
                                            mpSender.prepareAsync();
                                        } catch (IOException e) {
                                            // A clip that can't be opened leaves the row showing play.
                                            viewHolder.ivSenderVoicePlay.setImageResource(R.drawable.ic_play_button_arrowhead);
                                        }
                                    } else {
                                        viewHolder.ivSenderVoicePlay.setImageResource(R.drawable.ic_play_button_arrowhead);
                                        mpSender.pause();
                                        mpSender.reset();
                                    }
                                }
                            }
                        });

                        viewHolder.ivReceiverVoicePlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mpReceiver != null) {
                                    if (!mpReceiver.isPlaying()) {
                                        // Mirrors the sender handler: the icon switches to pause,
                                        // then reset, setDataSource and prepareAsync, and the clip
                                        // starts in mpReceiver's prepared listener.
                                        String receiverVoiceUrl = model.getVoiceUrl();
                                        try {
                                            viewHolder.ivReceiverVoicePlay.setImageResource(R.drawable.ic_pause);
                                            mpReceiver.reset();
                                            mpReceiver.setDataSource(receiverVoiceUrl);
                                            mpReceiver.prepareAsync();
                                        } catch (IOException e) {
                                            viewHolder.ivReceiverVoicePlay.setImageResource(R.drawable.ic_play_button_arrowhead);
                                        }
                                    } else {
                                        mpReceiver.pause();
                                        mpReceiver.reset();
                                        viewHolder.ivReceiverVoicePlay.setImageResource(R.drawable.ic_play_button_arrowhead);
                                    }
                                }
                            }
                        });

                        // Set during the bind, before any tap can reach the click handlers above,
                        // so prepareAsync always finds a listener that starts playback.
                        mpSender.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mpSender.start();
                            }
                        });
                        mpReceiver.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mpReceiver.start();
                            }
                        });
                        // With no error listener, a clip that fails to prepare or play also ends
                        // here, so the row shows play again.
                        mpSender.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    mpSender.reset();
                                    viewHolder.ivSenderVoicePlay.setImageResource(R.drawable.ic_play_button_arrowhead);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        // Resets mpReceiver to idle when the clip ends, so a later tap can set the
                        // data source again, and puts the play icon back.
                        mpReceiver.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    mpReceiver.reset();
                                    viewHolder.ivReceiverVoicePlay.setImageResource(R.drawable.ic_play_button_arrowhead);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        //text
                        if (model.getMessageType().equalsIgnoreCase("text")) {
                            // userType "user" places the message on the sender side; any other
                            // value places it on the receiver side. A null messageType or userType
                            // throws and lands in the catch.
                            if (model.getUserType().equalsIgnoreCase("user")) {
                                viewHolder.layoutSenderImage.setVisibility(View.GONE);
                                viewHolder.layoutReceiverImage.setVisibility(View.GONE);
                                viewHolder.layoutSenderVoice.setVisibility(View.GONE);
                                viewHolder.layoutReceiverVoice.setVisibility(View.GONE);
                                viewHolder.layoutSender.setVisibility(View.VISIBLE);
                                viewHolder.layoutReceiver.setVisibility(View.GONE);
                                viewHolder.tvSenderMessage.setText(model.getMessage());
                                viewHolder.tvSenderTime.setText(model.getTime());
                            } else {
                                viewHolder.layoutSenderImage.setVisibility(View.GONE);
                                viewHolder.layoutReceiverImage.setVisibility(View.GONE);
                                viewHolder.layoutSenderVoice.setVisibility(View.GONE);
                                viewHolder.layoutReceiverVoice.setVisibility(View.GONE);
                                viewHolder.layoutSender.setVisibility(View.GONE);
                                viewHolder.layoutReceiver.setVisibility(View.VISIBLE);
                                viewHolder.tvReceiverMessage.setText(model.getMessage());
                                viewHolder.tvReceiverTime.setText(model.getTime());
                            }
                        }
                        //voice
                        else if (model.getMessageType().equalsIgnoreCase("voice")) {
                            if (model.getUserType().equalsIgnoreCase("user")) {
                                viewHolder.layoutSenderImage.setVisibility(View.GONE);
                                viewHolder.layoutReceiverImage.setVisibility(View.GONE);
                                viewHolder.layoutSenderVoice.setVisibility(View.VISIBLE);
                                viewHolder.layoutReceiverVoice.setVisibility(View.GONE);
                                viewHolder.layoutSender.setVisibility(View.GONE);
                                viewHolder.layoutReceiver.setVisibility(View.GONE);
                                viewHolder.tvSenderVoice.setText(model.getTime());
                            } else {
                                viewHolder.layoutSenderImage.setVisibility(View.GONE);
                                viewHolder.layoutReceiverImage.setVisibility(View.GONE);
                                viewHolder.layoutSender.setVisibility(View.GONE);

                                viewHolder.layoutReceiver.setVisibility(View.GONE);
                                viewHolder.layoutSenderVoice.setVisibility(View.GONE);
                                viewHolder.layoutReceiverVoice.setVisibility(View.VISIBLE);
                                viewHolder.tvReceiverVoice.setText(model.getTime());
                            }
                        }
                        //image
                        else {
                            // Any messageType other than "text" or "voice", ignoring case, is
                            // drawn as an image message.
                            if (model.getUserType().equalsIgnoreCase("user")) {
                                viewHolder.layoutSender.setVisibility(View.GONE);
                                viewHolder.layoutReceiver.setVisibility(View.GONE);
                                viewHolder.layoutSenderVoice.setVisibility(View.GONE);
                                viewHolder.layoutReceiverVoice.setVisibility(View.GONE);
                                viewHolder.layoutSenderImage.setVisibility(View.VISIBLE);
                                viewHolder.layoutReceiverImage.setVisibility(View.GONE);
                                viewHolder.ivSenderTime.setText(model.getTime());
                                String imgUrl = model.getImageUrl();
                                // An empty imageUrl shows the app icon instead; a null one throws
                                // before Picasso is called.
                                if (imgUrl.equalsIgnoreCase("")) {
                                    Picasso.get().load(R.drawable.ic_app_icon).into(viewHolder.ivSender);
                                } else {
                                    Picasso.get().load(imgUrl).into(viewHolder.ivSender);
                                }
                            } else {
                                viewHolder.layoutSenderImage.setVisibility(View.GONE);
                                viewHolder.layoutReceiverImage.setVisibility(View.VISIBLE);
                                viewHolder.layoutSender.setVisibility(View.GONE);
                                viewHolder.layoutReceiver.setVisibility(View.GONE);
                                viewHolder.layoutReceiverVoice.setVisibility(View.GONE);
                                viewHolder.layoutSenderVoice.setVisibility(View.GONE);
                                viewHolder.ivReceiverTime.setText(model.getTime());
                                String imgUrl = model.getImageUrl();
                                if (imgUrl.equalsIgnoreCase("")) {
                                    Picasso.get().load(R.drawable.ic_app_icon).into(viewHolder.ivReceiver);
                                } else {
                                    Picasso.get().load(imgUrl).into(viewHolder.ivReceiver);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures only print a stack trace; the row keeps whatever visibility it had
                    // when the exception was thrown.
                    e.printStackTrace();
                }
            }
        };
        // On each focus gain a new global-layout listener is added to the list and none is ever
        // removed; they all share the scrollingToBottom latch, so one keyboard opening still
        // scrolls only once.
        etChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {

                        Log.e("status", "abc");
                        chatList.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        Rect r = new Rect();
                                        chatList.getWindowVisibleDisplayFrame(r);
                                        int screenHeight = chatList.getRootView().getHeight();

                                        // r.bottom is the position above soft keypad or device button.
                                        // if keypad is shown, the r.bottom is smaller than that before.
                                        int keypadHeight = screenHeight - r.bottom;


                                        // The keyboard counts as open when it covers more than 15%
                                        // of the root height. Example: a root of 2,000 px with a
                                        // visible bottom of 1,200 gives 800 > 300, so it is open;
                                        // a 100 px button bar gives 100 < 300, so it is closed.
                                        if (keypadHeight > screenHeight * 0.15) {
                                            // keyboard is opened
                                            if (!scrollingToBottom) {
                                                scrollingToBottom = true;

                                                scrollRecyclerViewToBottom(chatList);
                                            }
                                        } else {
                                            // keyboard is closed
                                            scrollingToBottom = false;
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        try {
            // Each insert, including the first load of existing messages, smoothly scrolls to the
            // last item, so new messages come into view.
            adapter.registerAdapterDataObserver(
                    new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces whatever adapter the list held; the one from the previous resume was already
        // cleaned up in onPause.
        chatList.setAdapter(adapter);
    }

    /**
     * Jumps without animation to the last item. A null adapter or an empty list is skipped, since
     * getItemCount() - 1 would then be -1, which is not a position.
     */
    private static void scrollRecyclerViewToBottom(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }


    }
}
