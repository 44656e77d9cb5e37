/*
 * Screen where the user picks a gallery screenshot, names the match and submits it. A pick goes
 * through startActivityForResult with code 1000, and onActivityResult decodes it, shows it and
 * keeps a Base64 JPEG in encodedImage. Submit first posts the match name for a check, and on "yes"
 * queues ImageUploadRequest, which reads the match field and encodedImage through an UploadContext
 * shared with its listeners. A non-cancelable loading sheet stays up from submit until a listener
 * or a "no" or other reply dismisses it.
 */
package com.app.esayludo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ScreenshotActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * layoutin is the preview area shown after a pick, and selectimage is the pick control hidden
     * at that point.
     */
    public LinearLayout layoutin;  public ImageView selectimage,imageup;    Button submit;    EditText txt1;    public Bitmap bitmap;

    /**
     * Set only by onActivityResult after a successful decode. ImageUploadRequest reads it later
     * when its body is built.
     */
    public String encodedImage;


    @Override

    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screenshot);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));


        layoutin=findViewById(R.id.layoutin);

        selectimage=findViewById(R.id.selectimage);

        submit=findViewById(R.id.submit);

        imageup=findViewById(R.id.imageup);


        txt1=findViewById(R.id.txt1);

        // The match field is prefilled from the intent extra "MyData" and can still be edited
        // before submit.
        String myData = getIntent().getStringExtra("MyData");

        txt1.setText(myData);


        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                finish();


            }

        });


        selectimage.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent intent=new Intent(Intent.ACTION_PICK);

                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Code 1000 must match the check in onActivityResult, or picks are ignored.
                startActivityForResult(intent,1000);




            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Only an empty field is refused. A name made only of spaces passes here and is
                // judged by the server.
                if (TextUtils.isEmpty(txt1.getText().toString())) {

                    Toast.makeText(ScreenshotActivity.this, "Enter Match Name", Toast.LENGTH_SHORT).show();



                } else {


                    final View view = getLayoutInflater().inflate(R.layout.loadingbar, null);


                    final BottomSheetDialog dialog = new BottomSheetDialog(ScreenshotActivity.this);


                    dialog.setContentView(view);

                    // Not cancelable, so it stays until a reply path closes it. The "yes" path
                    // closes it through the upload listeners, and "no", any other reply and
                    // network errors close it directly.
                    dialog.setCancelable(false);


                    dialog.show();


                    SharedPreferences sharedPreferences;
                    sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);



                    // When no email is stored, "No Data" is used and passed on unchanged to the
                    // upload.
                    final String email = sharedPreferences.getString("Email", "No Data");


                    RequestQueue requestQueue= AppRequestQueue.of(ScreenshotActivity.this);

                    // The match name is checked first; the screenshot is only sent when the server answers "yes".
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://app.backend.example/ImageUpload.php", new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {


                            // The reply is compared exactly, so "yes\n" falls to the last branch,
                            // which only closes the dialog.
                            if (response.equals("yes")){

                                RequestQueue requestQueue1= AppRequestQueue.of(ScreenshotActivity.this);


                                // The dialog and email here are shared by the upload request and
                                // both of its listeners, each of which dismisses the dialog.
                                UploadContext uploadContext = new UploadContext(ScreenshotActivity.this, dialog, email);

                                StringRequest stringRequest1=new ImageUploadRequest(uploadContext, new UploadSuccessListener(uploadContext), new UploadErrorListener(uploadContext));


                                requestQueue1.add(stringRequest1);




                            }


                            else if (response.equals("no")){


                                dialog.dismiss();

                                Toast.makeText(ScreenshotActivity.this, "Wrong Match Name", Toast.LENGTH_SHORT).show();



                            }

                            else {
                                dialog.dismiss();
                            }


                        }

                    }, new DismissErrorListener(dialog)){


                        @Override

                        public Map<String, String> getParams() {


                            Map<String,String> map=new HashMap<>();

                            // Only the match name is sent for the check. The field is read when
                            // Volley builds this body.
                            map.put("Match_Name", txt1.getText().toString());




                            return map;

                        }

                    };


                    requestQueue.add(stringRequest);








                }




            }
        });



    }



    /**
     * Any result other than an OK reply to code 1000, such as a cancelled pick, leaves the screen
     * unchanged.
     */
    @Override

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode== RESULT_OK && requestCode == 1000){


            // try-with-resources closes the picked stream after decoding. An IOException is only
            // logged.
            try (InputStream picked = getContentResolver().openInputStream(data.getData())) {

                 bitmap = BitmapFactory.decodeStream(picked);
                 // A file that is not an image decodes to null and is not taken.
                 if (bitmap == null) return;


                imageup.setImageBitmap(bitmap);



                Bitmap decodedImage = bitmap;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // Quality 100 keeps full detail at the cost of a larger payload. Base64.DEFAULT
                // also breaks the encoded string into lines.
                decodedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                byte[] byteArray = stream.toByteArray();

                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);


                layoutin.setVisibility(View.VISIBLE);

                selectimage.setVisibility(View.GONE);



            } catch (IOException e) {

                e.printStackTrace();

            }


        }


    }



    @Override

    public final void onBackPressed() {

        super.onBackPressed();


        finish();


    }


    /** What the screenshot upload request and its listeners read: this screen, its loading dialog and the user's email. */
    static final class UploadContext {
        final ScreenshotActivity activity;
        final BottomSheetDialog dialog;
        final String email;

        UploadContext(ScreenshotActivity activity, BottomSheetDialog dialog, String email) {
            this.activity = activity;
            this.dialog = dialog;
            this.email = email;
        }
    }


}
