/*
 * Copies the fields of one ad's detail JSON object onto an ad object the caller already holds. It
 * then tells local listeners the outcome with a "webServices" broadcast whose "tipo" is
 * "detalleValvivio". The HTTP library calls either onSuccess or onFailure, and both end in a
 * broadcast, so a listener can reread the ad once "exito" arrives.
 */
package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills one existing ad in place from the detail response and reports "detalleValvivio" through a
 * local broadcast.
 */
final class AdDetailResponseHandler extends JsonHttpResponseHandler {
    /**
     * The ad is changed in place rather than replaced, so whoever passed it in sees the new values
     * by the time the success broadcast arrives.
     */
    final AMSAnuncio ad;
    /**
     * Used only to look up the local broadcast manager.
     */
    final Context context;

    AdDetailResponseHandler(AMSAnuncio ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    /**
     * Leaves the ad untouched and broadcasts "resultado" = "error"; the status code goes only to
     * the log.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.d("VALVIVIO", "ERROR=" + statusCode);
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "detalleValvivio");
        evento.putExtra("resultado", "error");
        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject anuncio) {
        Log.d("VALVIVIO", "Objeto DEVUELTO en CRUDO Detalle" + anuncio);
        // Each getString throws if its key is absent, which jumps to the catch. Fields set before
        // that key keep their new values, while later fields and the photos stay as they were.
        try {
            ad.setTitle(anuncio.getString("name"));
            ad.setDescriptionText(anuncio.getString("description"));
            ad.setTermsText(anuncio.getString("terms"));
            ad.setAddress(anuncio.getString("street"));
            ad.setCity(anuncio.getString("city"));
            ad.setProvince(anuncio.getString("province"));
            ad.setPhone(anuncio.getString("phone"));
            ad.setMail(anuncio.getString("mail"));
            ad.setWebsite(anuncio.getString("website"));
            ad.setFacebook(anuncio.getString("facebook"));
            ad.setTwitter(anuncio.getString("twitter"));
            ad.setCompanyName(anuncio.getString("company_name"));
            ad.setLogo(anuncio.getString("logo"));
            ad.setShareUrl(anuncio.getString("share_url"));
            ad.setTimetable(anuncio.getString("timetable"));

            ad.setColorCode(anuncio.getString("color"));

            //Vamos con las fotos
            JSONArray fotografias = anuncio.getJSONArray("links");
            // Cojemo el tamaño del array
            ad.setPhotoCount(fotografias.length());
            // The photo count is kept as photoCount and bounds the loop. Each "links" entry needs an
            // "href" object holding a "url".
            ArrayList<String> leyendas = new ArrayList<String>();
            for (int j = 0; j < ad.getPhotoCount(); j++) {
                JSONObject objeto2 = fotografias.getJSONObject(j);
                JSONObject objeto3 = objeto2.getJSONObject("href");
                leyendas.add(objeto3.getString("url"));
            }
            // Agregamos las fotografias
            ad.setPhotos(leyendas);
        } catch (JSONException ex) {
            Log.d("VALVIVIO", "ERROR procesado JSON");
            ex.printStackTrace();
        }

        // Sent after the try in every case, so a parse error still reaches listeners as "exito".
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "detalleValvivio");
        evento.putExtra("resultado", "exito");
        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }
}
