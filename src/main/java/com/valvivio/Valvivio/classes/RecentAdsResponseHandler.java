/*
 * Parses one page of recent ads and merges them into the search state's recent list, skipping ids
 * already recorded in its recent id map. The loadMore flag chooses between appending a next page
 * and replacing the list. It also chooses whether recentPaging or recentInProgress in
 * WebServiceRequests is cleared, which each outcome does so another request can start. A page with
 * any entries advances WebServiceRequests.currentPage, and listeners learn the result from a
 * "listadoRecientes" broadcast.
 */
package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecentAdsResponseHandler extends JsonHttpResponseHandler {
    final SearchState adStore;
    final boolean loadMore;
    final Context context;

    RecentAdsResponseHandler(SearchState adStore, boolean loadMore,
                             Context context) {
        this.adStore = adStore;
        this.loadMore = loadMore;
        this.context = context;
    }

    /**
     * The page counter and lists stay as they were, so a retry asks for the same page.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.d("VALVIVIO", "ERROR=" + statusCode);
        if (loadMore) {
            WebServiceRequests.recentPaging = false;
        } else {
            // Break up to permit future re-calls.
            WebServiceRequests.recentInProgress = false;
        }
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "listadoRecientes");
        evento.putExtra("resultado", "error");
        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray anuncios) {
        // A bad entry throws inside the per-entry try and is skipped; the entries before and after
        // it are still kept.
        int dimension = anuncios.length();
        List<AMSAnuncio> newArrayList = new ArrayList<>();
        Map<Integer, Boolean> newMap = new HashMap<>();
        for (int i = 0; i < dimension; i++) {
            try {
                JSONObject objeto = anuncios.getJSONObject(i);
                AMSAnuncio item = new AMSAnuncio();
                item.setColorCode(objeto.getString("color"));
                item.setId(objeto.getInt("id"));
                item.setLatitude(objeto.getDouble("latitude"));
                item.setLongitude(objeto.getDouble("longitude"));
                item.setTitle(objeto.getString("name"));
                double price = objeto.getDouble("offer_price");
                double difference = price - (Math.floor(price));
                // For example, 15.0 gives "15" and 15.25 gives "15.25" through the default-locale
                // format. 15.009 falls under the 0.01 cutoff and becomes "15" by truncation.
                if (difference < 0.01) {
                    item.setOfferPrice(String.valueOf(objeto.getInt("offer_price")));
                } else {
                    item.setOfferPrice(String.format("%.2f", price));
                }
                if (!"null".equalsIgnoreCase(objeto.getString("original_price"))) {
                    double price2 = objeto.getDouble("original_price");
                    double difference2 = price2 - (Math.floor(price2));
                    if (difference2 < 0.01) {
                        item.setOriginalPrice(String.valueOf(objeto.getInt("original_price")));
                    } else {
                        item.setOriginalPrice(String.format("%.2f", price2));
                    }
                } else {
                    item.setOriginalPrice("");
                }
                item.setImagePath(objeto.getString("url"));
                item.setLatitude(Double.parseDouble(objeto.getString("latitude")));
                item.setLongitude(Double.parseDouble(objeto.getString("longitude")));
                item.setEndTime(objeto.getString("end_time"));
                item.setTimestamp(objeto.getString("timestamp"));

                // Only ids already among the store's recent ids are skipped. New ids are merged into that
                // map after the loop.
                Integer idInteger = new Integer(item.getId());
                // Because newMap is only merged after the loop, two entries with the same id in
                // one response both pass this check and both are added.
                Boolean tmp = adStore.getRecentIds().get(idInteger);
                if (tmp == null) {
                    // Map asociation (avoid repetitions).
                    newMap.put(idInteger, true);
                    newArrayList.add(item);
                } else {
                    Log.d("VALVIVIO", "Anuncio ya existente, no se añade al array!!!!");
                }
            } catch (JSONException ex) {
                Log.d("VALVIVIO", "ERROR procesado JSON");
                ex.printStackTrace();
            }
        }


        // Se añade la página siguiente o se sustituye la lista
        if (newArrayList.size() > 0) { // if it was not repeated value
            Log.d("VALVIVIO", "Numero de recientes=" + newArrayList.size());
            // A fresh load hands the new list itself to setRecentList, but the id map keeps ids
            // from earlier loads. So a fresh response made only of ads seen before leaves the old
            // list in place. After ads 1, 2, 3, a response of 1, 2, 5 replaces the list with ad 5
            // alone.
            if (loadMore) {
                adStore.addRecentAll(newArrayList);
            } else {
                adStore.setRecentList(newArrayList);
            }
            adStore.getRecentIds().putAll(newMap); // Add to anuncios already downloaded.
        }
        // Advances whenever the page held ads, also when all of them were already listed, so the
        // next load asks for the following page.
        if (dimension > 0) {
            // This counter is a separate static field from nearbyPage, so the recent and nearby
            // listings page independently.
            WebServiceRequests.currentPage++;
        }
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "listadoRecientes");
        evento.putExtra("resultado", "exito");
        // The flag is cleared before the broadcast, so a listener reacting to it can start the
        // next request.
        if (loadMore) {
            // Break up to permit future re-calls.
            WebServiceRequests.recentPaging = false;
            evento.putExtra("campoExtra", "siguienteDesplazamiento");
        } else {
            WebServiceRequests.recentInProgress = false;
            evento.putExtra("campoExtra", "primeraVez");
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }
}
