/*
 * Shows a message screen with a title, text, picture and three buttons, all passed in through the
 * Intent built by start. Each button hides itself when pressed, and the screen closes only after
 * all three are gone. Back is ignored, so the message cannot be skipped.
 */
package com.ixvanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NachrichtActivity extends AppCompatActivity {

    /**
     * Number of buttons still visible. Each press hides the button that was pressed, so the same
     * button cannot count twice, and the count reaches 0 only after all three were pressed.
     */
    int remainingButtons = 3;

    /**
     * Packs the message under the keys that onCreate reads back. imageId must be a drawable
     * resource, since showMessage hands it to setImageResource.
     */
    public static void start(Context context, String titel, String text, String textButton1, String textButton2, String textButton3, int imageId) {
        Intent starter = new Intent (context, NachrichtActivity.class);

        // Nachrichtendaten übergeben
        Bundle extras = new Bundle();
        extras.putString("titel", titel);
        extras.putString("text", text);
        extras.putString("textb1", textButton1);
        extras.putString("textb2", textButton2);
        extras.putString("textb3", textButton3);
        extras.putInt("bild", imageId);
        starter.putExtras(extras);

        context.startActivity(starter);
    }

    void showMessage (String text, String button1Text, String button2Text, String button3Text, int imageId) {
        Button but1 = (Button) findViewById(R.id.button1ok);
        Button but2 = (Button) findViewById(R.id.button2ok);
        Button but3 = (Button) findViewById(R.id.button3ok);
        ImageView iv = (ImageView) findViewById(R.id.imageView);
        TextView tv = (TextView) findViewById(R.id.textView);

        but1.setText(button1Text);
        but2.setText(button2Text);
        but3.setText(button3Text);
        iv.setImageResource(imageId);
        tv.setText(text);
    }

    /**
     * Left empty so that back does nothing. The three buttons are the only way out.
     */
    public void onBackPressed() {

        // Zurück-Button geht nicht

    }

    /**
     * Hides this button and counts it. Whichever of the three is pressed last finishes the
     * activity.
     */
    public void buttonFertig1OnClick (View v) {
        Button but1 = (Button) findViewById(R.id.button1ok);
        but1.setVisibility(View.GONE);
        remainingButtons = remainingButtons - 1;
        if (remainingButtons == 0) {
            finish();
        }
    }

    public void buttonFertig2OnClick (View v) {
        Button but2 = (Button) findViewById(R.id.button2ok);
        but2.setVisibility(View.GONE);
        remainingButtons = remainingButtons - 1;
        if (remainingButtons == 0) {
            finish();
        }
    }

    public void buttonFertig3OnClick (View v) {
        Button but3 = (Button) findViewById(R.id.button3ok);
        but3.setVisibility(View.GONE);
        remainingButtons = remainingButtons - 1;
        if (remainingButtons == 0) {
            finish();
        }
    }


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nachricht);

        // Nachricht aus dem Intent holen
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String titel = extras.getString("titel");
            String text = extras.getString("text");
            String b1 = extras.getString("textb1");
            String b2 = extras.getString("textb2");
            String b3 = extras.getString("textb3");
            // getInt yields 0 when the "bild" key is absent.
            int bild = extras.getInt("bild");
            setTitle(titel);
            showMessage(text,b1,b2,b3,bild);
        }
        else {
            finish(); // ohne Nachricht zurück ins Menu
        } // if Nachricht

    } // OnCreate
} // Class
