/*
 * Picasso loads the image URL from the "image" extra in the background and sets the bitmap into a
 * full-screen ImageView when the load finishes.
 */
package official.kubermatka.Activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.freematkacharts.rmgroup.R;
import com.squareup.picasso.Picasso;

/**
 * Shows full screen the chat image whose URL comes in the extra "image".
 */
public class ImageZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window only.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_zoom);
        Picasso.get().load(getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.iv_zoom));
    }
}
