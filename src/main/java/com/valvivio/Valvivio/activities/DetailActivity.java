/*
 * Shows the full detail of one ad (an AMSAnuncio parcelable) and lets the user share it, report
 * it, contact the advertiser or open its location. onCreate reads the ad from the saved state or
 * the launching intent, loads four typefaces, gets the map from its fragment and sets up a custom
 * action bar. It then calls bindViews, which fills every view from the ad and wires the listeners
 * and dialogs, and parses the ad's two time strings into startDate and endDate. Views, coordinates
 * and the map are held in static fields, so all instances of the activity share them. onStart
 * starts a one-second timer and onStop cancels it, so the timer exists only between those two
 * callbacks.
 */
package com.valvivio.Valvivio.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.AppConstants;
import com.valvivio.Valvivio.util.AutoResizeTextView;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the slider click callback so that every photo slide added in bindViews reports its
 * taps to this activity.
 */
public class DetailActivity extends FragmentActivity implements com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {

    Handler handler = new DetailTimerHandler(this);
    private ProgressDialog progressDialog;
    /**
     * Both are replaced by startTimer on each onStart, and the timer is cancelled in onStop.
     */
    private Timer timer;
    private TimerTask timerTask;
    private boolean initialized;
    private Typeface lightTypeface, regularTypeface, semiboldTypeface, boldTypeface;
    private LayoutInflater inflater;
    /**
     * These static view references are reassigned by every bindViews call, so they always point at
     * the views of the last bound instance.
     */
    private static ScrollView scrollView;
    private static SliderLayout imageSlider;

    private static ImageButton phoneButton, mailButton, webButton, facebookButton, twitterButton, blockButton;
    private static ImageButton shareImageButton;
    private static Button shareButton, denunciateButton;
    private static View actionBarView;

    private static AutoResizeTextView adNameText, originalPriceText, offerText;
    private static TextView descriptionText, companyText, contactAddressText, contactCityText, timetableText, termsText, termsLabel, timetableLabel, contactLabel;
    private static ImageView contactLogoView;
    /**
     * The application context is set in onCreate before bindViews runs, because bindViews passes
     * it to Picasso to load the logo.
     */
    static Context appContext;
    /**
     * Both are filled in onCreate from the ad's timestamp and end time, and both stay null if the
     * ad is missing or the first parse fails.
     */
    Date startDate, endDate;
    static AutoResizeTextView durationText;
    private static LinearLayout priceContent;

    /**
     * Copied from the ad in bindViews and read by showLocationOnMap and openMap; as Double values
     * they unbox when the LatLng is built, so they must be non-null there.
     */
    private static Double latitude, longitude;
    /**
     * Set in onCreate from the map fragment; bindViews draws the marker only when this is
     * non-null.
     */
    private static com.google.android.gms.maps.c map;
    AMSAnuncio anuncio;
    int fotoIndex;

    /**
     * Built in bindViews with messages taken from the ad at that moment; they are not shown by any
     * code in this class.
     */
    AlertDialog.Builder denunciaDialogBuilder, contactDialogBuilder, phoneDialogBuilder;

    ActionBar actionBar;

    /**
     * Sends a message with only the report address as recipient, without a subject or body,
     * through a system chooser so the user picks the mail app.
     */
    final void sendDenunciaEmail(){
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_EMAIL, new String[] {AppConstants.reportEmail});
        startActivity(Intent.createChooser(i, "Enviar Email Denuncia"));
    }

    /**
     * The recipient is the ad's mail address, the same one named in the contact dialog.
     */
    final void sendContactEmail(){
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // As in the report mail, the type is text/html and only the recipient is filled in.
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_EMAIL, new String[] {anuncio.getMail()});
        startActivity(Intent.createChooser(i, "Enviar Email Contacto"));
    }

    /**
     * Adds a marker at the ad's latitude and longitude with an icon chosen by colour code.
     */
    private void showLocationOnMap() {
        com.google.android.gms.maps.model.a_2 marker = com.google.android.gms.maps.model.b_2.a(R.drawable.pindefault);

        // Colour codes "G", "O" and "R" get coloured pins and any other value keeps the default pin.
        // getColorCode must not be null here.
        if(anuncio.getColorCode().equals("G"))
            marker = com.google.android.gms.maps.model.b_2.a(R.drawable.pingreen);
        else if(anuncio.getColorCode().equals("O"))
            marker = com.google.android.gms.maps.model.b_2.a(R.drawable.pinorange);
        else if(anuncio.getColorCode().equals("R"))
            marker = com.google.android.gms.maps.model.b_2.a(R.drawable.pinred);

        // Latitude and longitude come from the static fields that bindViews sets just before it
        // calls this method.
        map.a(new MarkerOptions().a(new LatLng(latitude, longitude)).a(marker));

        map.c().b(false);
        map.c().a(false);

        map.a(com.google.android.gms.maps.b_2.a(new LatLng(latitude, longitude), 14.0F));
    }

    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
        startSlideActivity();
    }

    /**
     * Looks up each view, applies the typefaces and builds the three dialogs before it fills the
     * texts, prices and images from the ad. A contact button gets a click listener only when its
     * field is non-empty; otherwise it shows the inactive icon instead. Requires a non-null
     * anuncio, the typefaces loaded and appContext set, all of which onCreate does first.
     */
    public void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imageSlider = (SliderLayout)findViewById(R.id.imageSlide);

        adNameText = (AutoResizeTextView) findViewById(R.id.nombreAnuncio);
        adNameText.setTypeface(boldTypeface);
        descriptionText = (TextView) findViewById(R.id.descripcionText);
        descriptionText.setTypeface(regularTypeface);
        offerText = (AutoResizeTextView) findViewById(R.id.ofertaAnuncio);
        offerText.setTypeface(boldTypeface);
        originalPriceText = (AutoResizeTextView) findViewById(R.id.originalAnuncio);
        originalPriceText.setTypeface(regularTypeface);
        priceContent = (LinearLayout) findViewById(R.id.priceContent);
        durationText = (AutoResizeTextView) findViewById(R.id.duracionAnuncio);
        durationText.setTypeface(boldTypeface);

        shareImageButton = (ImageButton) findViewById(R.id.shareImgButton);
        shareButton = (Button) findViewById(R.id.shareButton);
        shareButton.setTypeface(lightTypeface);

        companyText = (TextView) findViewById(R.id.companyText);
        companyText.setTypeface(semiboldTypeface);
        contactAddressText = (TextView) findViewById(R.id.contactAddress);
        contactAddressText.setTypeface(regularTypeface);
        shareButton.setTypeface(regularTypeface);
        contactLogoView = (ImageView) findViewById(R.id.contactLogo);

        contactCityText = (TextView) findViewById(R.id.contactCity);
        contactCityText.setTypeface(regularTypeface);
        timetableText = (TextView) findViewById(R.id.timetableText);
        timetableText.setTypeface(regularTypeface);
        phoneButton = (ImageButton) findViewById(R.id.phoneLogo);
        mailButton = (ImageButton) findViewById(R.id.mailLogo);
        webButton = (ImageButton) findViewById(R.id.webLogo);
        facebookButton = (ImageButton) findViewById(R.id.facebookLogo);
        twitterButton = (ImageButton) findViewById(R.id.twitterLogo);
        termsLabel = (TextView) findViewById(R.id.termsLabel);
        termsLabel.setTypeface(boldTypeface);
        termsText = (TextView) findViewById(R.id.termsText);
        termsText.setTypeface(regularTypeface);
        denunciateButton = (Button) findViewById(R.id.denunciateButton);
        denunciateButton.setTypeface(regularTypeface);
        blockButton = (ImageButton) findViewById(R.id.blockButton);
        timetableLabel = (TextView) findViewById(R.id.timetableLabel);
        timetableLabel.setTypeface(boldTypeface);
        contactLabel = (TextView) findViewById(R.id.contactLabel);
        contactLabel.setTypeface(boldTypeface);

        // The image button and the text share button each get their own listener instance, both
        // built with this activity.
        shareImageButton.setOnClickListener(new DetailShareImageListener(this));
        shareButton.setOnClickListener(new DetailShareButtonListener(this));

        denunciaDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_denuncia))
                .setMessage(getString(R.string.message_denuncia))
                .setPositiveButton(android.R.string.yes, new DetailReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DetailReportCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert);

        // The question is assembled once, at bind time, from the company name and the mail
        // address; for a company X with mail m it reads the message_contact text, X, the
        // message_contact2 text and then "m?".
        contactDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_contact))
                .setMessage(getString(R.string.message_contact) + " " + anuncio.getCompanyName() + " " + getString(R.string.message_contact2) + " " + anuncio.getMail() + "?")
                .setPositiveButton(android.R.string.yes, new DetailContactConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DetailContactCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert);

        // Built the same way as the contact dialog, with the phone number in place of the mail
        // address.
        phoneDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_telefono))
                .setMessage(getString(R.string.message_telefono) + " " + anuncio.getCompanyName() + " " + getString(R.string.message_telefono2) + " " + anuncio.getPhone() + "?")
                .setPositiveButton(android.R.string.yes, new PhoneConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DetailPhoneCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert);

        denunciateButton.setOnClickListener(new DetailReportClickListener(this));

        // These static copies are the coordinates that showLocationOnMap and openMap use.
        latitude = anuncio.getLatitude();
        longitude = anuncio.getLongitude();

        // If the map is not ready, no marker is drawn and nothing retries later in this class.
        if (map != null)
            showLocationOnMap();
        // Each photo path is appended to the offers base URL to form the slide image URL, and each
        // slide sends its clicks to onSliderClick.
        if(anuncio.getPhotos() != null){
            for(int i=0; i < anuncio.getPhotos().size(); i++){
                com.daimajia.slider.library.SliderTypes.DefaultSliderView sliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(this);
                sliderView.image(AppConstants.getOffersUrl().concat((String) anuncio.getPhotos().get(i))).setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
                imageSlider.addSlider(sliderView);
            }
            // Auto-cycling is started only when the ad has a photo list, including an empty one.
            imageSlider.startAutoCycle(5000000L, 5000000L, false);
            // With exactly one photo the page indicator is hidden; with zero or several it keeps
            // its layout visibility.
            if(anuncio.getPhotos().size() == 1){
                imageSlider.setIndicatorVisibility(com.daimajia.slider.library.Indicators.PagerIndicator.IndicatorVisibility.Invisible);
            }
        }

        adNameText.setText(anuncio.getTitle());
        descriptionText.setText(anuncio.getDescriptionText());
        // Both prices null: both texts are cleared and the plain background is used. Offer null
        // with original "20" skips the next test and shows an empty offer and a struck-through
        // "20€".
        if(anuncio.getOriginalPrice() == null && anuncio.getOfferPrice() == null){
            originalPriceText.setText("");
            offerText.setText("");
            priceContent.setBackgroundColor(getResources().getColor(R.color.colorFondoDetalle));
        } else if ("".equals(anuncio.getOfferPrice()) || ("0".equals(anuncio.getOfferPrice()) && (anuncio.getOriginalPrice() == null || anuncio.getOriginalPrice().equals("") || anuncio.getOriginalPrice().equals("0")))) {
            priceContent.setBackgroundColor(getResources().getColor(R.color.colorFondoDetalle));
        } else {
            // Here at least one price is set and displayable; for example, offer "15" with
            // original "20" shows "15€" and a struck-through "20€".
            if (anuncio.getOfferPrice() != null) {
                if (anuncio.getOfferPrice().equals("") || anuncio.getOfferPrice().equals("0"))
                    offerText.setText("");
                else
                    offerText.setText(anuncio.getOfferPrice() + "\u20AC");
            } else
                offerText.setText("");
            if (anuncio.getOriginalPrice() != null) {
                if (anuncio.getOriginalPrice().equals("") || anuncio.getOriginalPrice().equals("0"))
                    originalPriceText.setText("");
                else {
                    originalPriceText.setText(anuncio.getOriginalPrice() + "\u20AC");
                    // The strike-through flag is OR-ed into the existing paint flags, so any flags
                    // already set stay set.
                    originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else
                originalPriceText.setText("");
        }
        // Each optional text field falls back to an empty string when it is null or empty, so the
        // view never shows the word null.
        if (anuncio.getCompanyName() != null && !anuncio.getCompanyName().equals(""))
        companyText.setText(anuncio.getCompanyName());
        else
            companyText.setText("");
        if(anuncio.getAddress() != null && !anuncio.getAddress().equals(""))
        contactAddressText.setText(anuncio.getAddress());
        else
            contactAddressText.setText("");
        // When the logo is null or empty nothing is loaded, and the view keeps whatever image the
        // layout gives it.
        if(anuncio.getLogo() != null && !anuncio.getLogo().equals(""))
            com.squareup.picasso.Picasso.with(appContext).load(AppConstants.getOffersUrl().concat(anuncio.getLogo())).noFade().fit().centerCrop().into(contactLogoView);
        // Without a province the city line shows the city alone.
        if(anuncio.getProvince() != null && !anuncio.getProvince().equals(""))
        contactCityText.setText(anuncio.getCity() + ", " + anuncio.getProvince());
        else
            contactCityText.setText(anuncio.getCity());
        if(anuncio.getTimetable() != null && !anuncio.getTimetable().equals(""))
            timetableText.setText(anuncio.getTimetable());
        else
            timetableText.setText("");
        if(anuncio.getTermsText() != null && !anuncio.getTermsText().equals(""))
        termsText.setText(anuncio.getTermsText());
        else
            termsText.setText("");
        // From here on, each contact channel gets a listener only when its value is non-empty;
        // otherwise no listener is attached here and the button shows its inactive icon.
        if(anuncio.getPhone() != null && !anuncio.getPhone().equals(""))
            phoneButton.setOnClickListener(new DetailPhoneClickListener(this));
        else
            phoneButton.setImageResource(R.drawable.telefono_inactive);
        if(anuncio.getWebsite() != null && !anuncio.getWebsite().equals(""))
            webButton.setOnClickListener(new DetailOpenWebListener(this));
        else{
            Log.d("VALVIVIO","no tiene web");
            webButton.setImageResource(R.drawable.web_inactive);
        }
        if(anuncio.getFacebook() != null && !anuncio.getFacebook().equals(""))
            facebookButton.setOnClickListener(new DetailOpenFacebookListener(this));
        else
            facebookButton.setImageResource(R.drawable.face_inactive);
        if(anuncio.getTwitter() != null && !anuncio.getTwitter().equals(""))
            twitterButton.setOnClickListener(new DetailOpenTwitterListener(this));
        else
            twitterButton.setImageResource(R.drawable.twitter_inactive);
        // Mail is enabled only with a non-empty mail address, which sendContactEmail uses as the
        // recipient.
        if(anuncio.getMail() != null && !anuncio.getMail().equals(""))
            mailButton.setOnClickListener(new DetailContactClickListener(this));
        else
            mailButton.setImageResource(R.drawable.mail_inactive);
        // The map button is wired unconditionally, whatever the coordinates are.
        blockButton.setOnClickListener(new DetailOpenMapListener(this));

    }

    /**
     * Opens the full-screen slide activity with the slider's current position under "actualFoto"
     * and the whole ad under "anuncio".
     */
    public void startSlideActivity(){
        Intent slideIntent = new Intent(this, SlideActivityFragment.class);

        slideIntent.putExtra("actualFoto", imageSlider.getCurrentPosition());
        slideIntent.putExtra("anuncio", anuncio);
        startActivity(slideIntent);
    }

    /**
     * Builds a chooser over a base share intent plus extra entries. Every installed app that
     * accepts text/plain and whose package name matches one of four patterns gets its own explicit
     * intent with text tailored to that app; apps that match no pattern get no extra entry.
     */
    public void shareAnuncio(){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, anuncio.getShareUrl());
        share.putExtra(Intent.EXTRA_SUBJECT, anuncio.getTitle());
        // The base intent carries the share URL and the title and is typed message/rfc822, unlike
        // the text/plain query below.
        share.setType("message/rfc822");

        PackageManager packageManager = getPackageManager();
        // Used only to ask the package manager which activities accept a text/plain send; it is
        // never started.
        Intent testIntent = new Intent(Intent.ACTION_SEND);
        testIntent.setType("text/plain");

        Intent chooser = Intent.createChooser(share, getString(R.string.share_text));

        List resInfo = packageManager.queryIntentActivities(testIntent, 0);
        List intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Repackage each supported app's send target in a LabeledIntent
            ResolveInfo ri = (ResolveInfo) resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Package names containing android.email do not get an extra entry; instead the base
            // share intent is pinned to that package.
            if(packageName.contains("android.email")) {
                share.setPackage(packageName);
            } else if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("whatsapp") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                // Each extra entry targets the exact resolved activity by package and class name,
                // so the chooser launches that app directly.
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");

                if(packageName.contains("twitter")) {
                    // For twitter the text is the title, a space and the share URL on one line.
                    intent.putExtra(Intent.EXTRA_TEXT, anuncio.getTitle() +" " + anuncio.getShareUrl());
                } else if(packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, anuncio.getShareUrl());
                } else if(packageName.contains("whatsapp")) {
                    // Without an offer price the price line is omitted.
                    if(anuncio.getOfferPrice() != null){
                        // For example, title T, offer "15" and URL u give three lines: T, then
                        // 15€, then u.
                        intent.putExtra(Intent.EXTRA_TEXT, anuncio.getTitle() + "\n" + anuncio.getOfferPrice() + "\u20AC" + "\n" + anuncio.getShareUrl());
                    } else
                        intent.putExtra(Intent.EXTRA_TEXT, anuncio.getTitle() + "\n" + anuncio.getShareUrl());
                } else if(packageName.contains("android.gm")) {
                    // The gm branch builds an HTML body with the title, price, link, contact
                    // labels, address and description, and converts it to styled text.
                    String priceLabel = "";
                    if(anuncio.getOfferPrice() != null){
                        priceLabel = "Precio: <big><big><b>" + anuncio.getOfferPrice() + "\u20AC</b></big></big>";
                    }
                    String link = "<a href='" + anuncio.getShareUrl() + "'>Más información</a>";
                    String resizedPicture = "";
                    if(anuncio.getImagePath() != null){
                        try {
                            resizedPicture = "<img src='" + new URL(AppConstants.getOffersUrl().concat(anuncio.getImagePath())) + "' width='50%'>";
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike priceLabel, these labels are concatenated without null checks, so a
                    // null field appears as the text null.
                    String websiteLabel = "<b>Web:</b> <a href='" + anuncio.getWebsite() + "'>" + anuncio.getCompanyName() + "</a>";
                    String phoneLabel = "<b>Teléfono:</b> <a href='tel:"+ anuncio.getPhone() + " '>" + anuncio.getPhone() + "</a>";
                    String mailLabel = "<b>Correo:</b> <a href='mailto:" + anuncio.getMail() + "'>" + anuncio.getMail() + "</a>";
                    String companyLabel = "<b>Empresa:</b> " + anuncio.getCompanyName();
                    String addressLabel = "<b>Dirección:</b> " + anuncio.getAddress() + " - " + anuncio.getCity() + ", " + anuncio.getProvince();
                    String shareText = "<html>" +
                            "<body>" +
                            anuncio.getTitle() + "<br/>" +
                            priceLabel + "<br/>" +
                            link +
                            "<br/><br/>" +
                            websiteLabel + "<br/>" +
                            phoneLabel + "<br/>" +
                            mailLabel + "<br/>" +
                            companyLabel + "<br/>" +
                            addressLabel +
                            "<br/>" + "<br/>" + // blank line
                            anuncio.getDescriptionText() +
                            "</body>" +
                            "</html>";
                    // Html.fromHtml turns the markup into a Spanned, so the extra holds styled
                    // text rather than the raw HTML string.
                    Spanned sharedText = Html.fromHtml(shareText);
                    intent.putExtra(Intent.EXTRA_TEXT, sharedText);
                    intent.putExtra(Intent.EXTRA_SUBJECT, anuncio.getTitle());
                    intent.setType("text/html");
                }
                // LabeledIntent keeps each app's own label and icon, so the extra entries in the
                // chooser look like the normal app entries.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(packageManager), ri.icon));
            }
        }

        LabeledIntent[] extraIntents = (LabeledIntent[]) intentList.toArray( new LabeledIntent[ intentList.size() ]);
        // EXTRA_INITIAL_INTENTS adds these explicit intents to the chooser next to the targets
        // that resolve the base share intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        // Started with request code 4.
        startActivityForResult(chooser, 4);
    }

    /**
     * Builds a maps query from the static coordinates; for example, 40.4 and -3.7 give the query
     * loc:40.4,-3.7, which opens in any app that handles the URL.
     */
    public void openMap(){
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?q=loc:"+ latitude +"," + longitude));
        startActivity(intent);
    }

    /**
     * A new Timer is created on each call because a cancelled java.util.Timer cannot schedule
     * again, and onStop cancels the previous one.
     */
    public void startTimer() {
        timer = new Timer();

        timerTask = new DetailElapsedTimerTask(this);

        // The task first runs immediately and then every 1000 ms on the timer's own background
        // thread, not on the UI thread.
        timer.schedule(timerTask, 0, 1000);
    }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
       finish();
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valvivio_detail);

        // On recreation the ad comes from the bundle written by onSaveInstanceState; otherwise it
        // comes from the launching intent, and both use the key "anuncio".
        if (savedInstanceState != null) {
            Log.d("VALVIVIO","DetailActivity RESTAURADO");
            anuncio = savedInstanceState.getParcelable("anuncio");
        } else {
            Log.d("VALVIVIO","DetailActivity CREADO");
            anuncio = getIntent().getParcelableExtra("anuncio");
        }
        Log.d("VALVIVIO","ONCREATE DETAIL ACTIVITY");
        Log.d("VALVIVIO","-----------------------");

        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Bold.ttf");
        semiboldTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Light.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");

        initialized = true;

        // The fragment with id mapContact must exist in valvivio_detail, or the cast and call
        // throw before bindViews runs.
        map = ((MapFragment)getFragmentManager().findFragmentById(R.id.mapContact)).b();

        // This must be set before bindViews, which passes it to Picasso for the logo.
        appContext = getApplicationContext();

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // The colour int is turned into a hex string and parsed again; for example 0xFF3366CC
        // becomes "#ff3366cc", which parseColor reads as alpha, red, green, blue.
        String hex = "#" + Integer.toHexString(getResources().getColor(R.color.mainColor));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hex)));

        inflater = LayoutInflater.from(this);

        // Inflated with no parent, so the custom view gets its layout parameters only when the
        // action bar attaches it.
        actionBarView = inflater.inflate(R.layout.actionbar_detail, null);

        getActionBar().setCustomView(actionBarView);

        // bindViews reads anuncio throughout and uses the typefaces loaded above, so it must run
        // after both.
        // Sin anuncio no se enlaza nada ni se leen sus fechas.
        if(anuncio != null){
            bindViews();

            // Only the first 19 characters are kept, the exact length of the yyyy-MM-dd HH:mm:ss
            // pattern; a shorter string throws before the try is reached, so that error is not
            // caught.
            String date = anuncio.getTimestamp().substring(0,19);
            String date2 =  anuncio.getEndTime().substring(0,19);
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                // startDate is the list's timestamp (getTimestamp) and endDate its end time (getEndTime), as
                // the list rows read them. A parse failure is only printed; the date being parsed and
                // any after it keep their previous values, null on first creation.
                startDate = format.parse(date);
                endDate =  format.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The home (up) arrow, enabled in onCreate, closes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Every item is reported as handled, including ids other than home.
        return true;
    }

@Override
public void onResume(){
    super.onResume();

}

@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
    // Stored under the same key that onCreate reads back when the activity is recreated.
    savedInstanceState.putParcelable("anuncio", anuncio);
    super.onSaveInstanceState(savedInstanceState);
}

@Override
protected void onStart() {
    super.onStart();

    // The timer is started on each start, and the matching onStop cancels it.
    startTimer();
}

@Override
public void onStop() {
    super.onStop();

    // Dismissed only when a dialog reference exists, so stopping with no dialog is a no-op here.
    if (progressDialog != null) {
        progressDialog.dismiss();
    }

    // Cancels the timer that onStart created, so no further task runs while the activity is
    // stopped.
    timer.cancel();
}

}
