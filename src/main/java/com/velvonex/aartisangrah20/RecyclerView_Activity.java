/*
 * Lists twelve aartis in a vertical RecyclerView, building each AartiItem from two parallel arrays
 * of titles and drawable ids and handing the list to AartiAdapter. loadText returns text for an
 * index: index 0 reads the raw "terms" resource in full, and indexes 1 to 11 join the text nodes
 * of a matching XML resource. The options menu opens the app's store page, a share chooser or a
 * store search, and the home arrow finishes the activity. Back finishes the activity and then
 * notifies ExitHelper.
 */
package com.velvonex.aartisangrah20;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AartiItem;
import app.ui.ItemClickListener;
import app.ui.story.AartiAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecyclerView_Activity extends AppCompatActivity {

    /**
     * Index i pairs with aartiImages[i]; onCreate loops over aartiImages.length, so both arrays
     * need the same length.
     */
    public static final String [] aartiTitles = new String[]{
            "गणेश जी की आरती",
            "शेंदूर लाल चढायो - Jai dev Jai Dev",
            "ॐ जय जगदीश हरे",
            "दुर्गा माता जी की आरती",
            "शंकर जी की आरती",
            "आरती कुंजबिहारी की-कृष्ण",
            "लक्ष्मी माता की आरती",
            "सरस्वती माता की आरती",
            "Ganga Maiya Ki Aarti",
            "श्री रामचंद्रजी की आरती",
            "हनुमान जी की आरती",
            "सांईंबाबा जी की आरती"
           };

    public static final Integer[] aartiImages = {
                R.drawable.ganesh,
                R.drawable.ganesha,
                R.drawable.vishnu,
                R.drawable.durga,
                R.drawable.shivapng,
                R.drawable.krishna,
                R.drawable.laxmi,
                R.drawable.sarasvati,
                R.drawable.ganga,
                R.drawable.rama,
                R.drawable.hanuman1,
                R.drawable.sai
    };


    public RecyclerView recyclerView;

    public ArrayList<AartiItem> items = new ArrayList<AartiItem>();

    public long lastSelected = 0;
    public AartiAdapter adapter;

     /**
      * For index 0 it returns null if the raw read fails; for other indexes it starts from an
      * empty string, so a parse error returns whatever text was gathered before it.
      */
     public String loadText(int i) {
        String str = "";
        XmlResourceParser _xml = null;
        Resources res = getResources();


        if (i == 0) {
            // Stays null when the raw text cannot be read
            str = null;
            try {
                InputStream ins = getResources().openRawResource(R.raw.terms);
                byte[] b = new byte[ins.available()];
                while (ins.read(b) != -1) {
                }
                ins.close();
                // Decodes the bytes with the platform default charset.
                str = new String(b);
                Log.d("StackOverflow", str);
            } catch (Exception e) {
                Log.e("StackOverflow", "" + e.toString());
            }
        } else {

            switch (i) {
                case 1:
                    _xml = res.getXml(R.xml.traw2);
                    break;
                case 2:
                    _xml = res.getXml(R.xml.traw3);
                    break;
                case 3:
                    _xml = res.getXml(R.xml.traw4);
                    break;
                case 4:
                    _xml = res.getXml(R.xml.traw5);
                    break;
                case 5:
                    _xml = res.getXml(R.xml.traw6);
                    break;
                case 6:
                    _xml = res.getXml(R.xml.traw7);
                    break;
                case 7:
                    _xml = res.getXml(R.xml.traw8);
                    break;
                case 8:
                    _xml = res.getXml(R.xml.traw9);
                    break;
                case 9:
                    _xml = res.getXml(R.xml.traw10);
                    break;
                // The XML names skip traw11, so index 10 maps to traw12 and index 11 to traw13,
                // not index + 1.
                case 10:
                    _xml = res.getXml(R.xml.traw12);
                    break;
                case 11:
                    _xml = res.getXml(R.xml.traw13);
                    break;

            }

        }


        if (i != 0) {
            try {


                // The first next() moves past START_DOCUMENT. Only TEXT events are appended, so
                // tags are dropped and nothing is inserted between nodes; for example,
                // <p>Jai</p><p>Dev</p> yields "JaiDev".
                _xml.next();
                int eventType = _xml.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    //check for the end
                    if (eventType == XmlPullParser.TEXT) {
                        //add _xml.getText() to your string
                        str += _xml.getText();
                    }
                    eventType = _xml.next();

                }
                // Closing returns the parser to the resources; it is skipped when an exception is
                // thrown.
                _xml.close();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return str;
    }





public RecyclerView.LayoutManager layoutManager;

    @Override
    public void onBackPressed() {
        // ExitHelper is told only after finish has been requested.
        finish();
        ExitHelper.onActivityFinished();
    }




    @Override
    public void onCreate(Bundle  savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);

        AdView mAdView = findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // to show go back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        // Load ans Set Recycler View
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Builds one item per image in array order, so list position i matches mediaIndex i in
        // PlayAudio and index i in loadText.
        for (int i = 0; i < aartiImages.length; i++) {
            AartiItem item = new AartiItem(aartiTitles[i], aartiImages[i]);

            items.add(item);
        }

        adapter = new AartiAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // The adapter was just attached with its full list, so this refresh redraws the same
        // twelve items.
        adapter.notifyDataSetChanged();

        // Attach the item click handler
        adapter = new AartiAdapter();
        adapter.setOnItemClickListener(new ItemClickListener(this));
        getSupportActionBar().setTitle("सूची");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_mainlist, menu );
        return true;
    }

    @Override
    public void onDestroy() {
        // Calling finish here has no extra effect, because the activity is already being
        // destroyed.
        finish();
        // Fire onDestroy in the super class
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Known ids return true to mark the item as handled, and unknown ids go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.rate:


                intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20"));
                startActivity(intent);

                return true;

            case R.id.share:

                // A plain-text send with a subject and the store link as the body.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "आरतियों का संग्रह : AUDIO");
                intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20");
                // Wrapping the intent in a chooser shows the app picker every time, even if the
                // user set a default.
                intent = Intent.createChooser(intent, "Share via");
                startActivity(intent);
                return true;

            case R.id.more:

                intent = new Intent( Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));

                startActivity( intent );
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Reached only from the home case, which breaks instead of returning.
        return true;
    }
}
