/*
 * Parses one page of nearby ads and keeps only those whose ids the search state has not seen yet,
 * then appends them or swaps them in for the current nearby list. It shares static state with
 * WebServiceRequests. Each outcome clears one busy flag per mode so another request can start, and
 * a non-empty page advances the page counter. Listeners get a "listadoCercanas" broadcast whose
 * "campoExtra" tells a first load from a next page.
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

final class NearbyAdsResponseHandler extends JsonHttpResponseHandler {
    final SearchState adStore;
    /**
     * True for a next-page load and false for a first or fresh load. It picks both the flag to
     * clear and whether the list is appended or replaced.
     */
    final boolean loadMore;
    final Context context;

    NearbyAdsResponseHandler(SearchState adStore, boolean loadMore,
                             Context context) {
        this.adStore = adStore;
        this.loadMore = loadMore;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.d("VALVIVIO", "ERROR=" + statusCode);
        // Se libera la bandera del modo en curso para permitir nuevas peticiones.
        if (loadMore) {
            WebServiceRequests.nearbyPaging = false;
        } else {
            WebServiceRequests.nearbyInProgress = false;
        }
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "listadoCercanas");
        evento.putExtra("resultado", "error");

        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray anuncios) {
        Log.d("VALVIVIO", "CERCANAS DEVUELVE OK!");
        Log.d("VALVIVIO", "Array DEVUELTO en CRUDO Cercanos" + anuncios.toString());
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
                // A fraction under 0.01 shows as a truncated whole number, otherwise as two
                // decimals, so 9.0 gives "9" and 9.99 gives "9.99"; the original price below
                // follows the same rule.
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

                // Repeats are checked against the nearby ids, not the recent ones.
                Integer idInteger = new Integer(item.getId());
                // newMap is merged only after the loop, so an id that appears twice within one
                // response passes this check both times and both copies are added.
                Boolean tmp = adStore.getNearbyIds().get(idInteger);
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
        // Nothing changes when no new ad came back. A fresh load clears the list but not the id
        // map, so ids from earlier loads are still skipped. After ads 1, 2, 3, a fresh response of
        // 1, 2, 4 leaves the list as ad 4 alone, while a response of 1, 2, 3 leaves the old list
        // in place.
        if (newArrayList.size() > 0) {
            Log.d("VALVIVIO", "Numero de cercanas=" + newArrayList.size());
            if (loadMore) {
                adStore.addNearbyAll(newArrayList);
            } else {
                adStore.getNearbyList().clear();
                adStore.addNearbyAll(newArrayList);
            }
            adStore.getNearbyIds().putAll(newMap);
        }
        // Advances whenever the page held ads, also when all of them were already listed, so the
        // next load asks for the following page.
        if (dimension > 0) {
            WebServiceRequests.nearbyPage++;
        }
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "listadoCercanas");
        evento.putExtra("resultado", "exito");
        // The busy flag is cleared only after the list and page counter are updated and before the
        // broadcast, so a request started by a listener sees the new state.
        if (loadMore) {
            // Break up to permit future re-calls.
            WebServiceRequests.nearbyPaging = false;
            evento.putExtra("campoExtra", "siguienteDesplazamiento");
        } else {
            WebServiceRequests.nearbyInProgress = false;
            evento.putExtra("campoExtra", "primeraVez");
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }
}
