/*
 * Turns a JSON array of ads for the map into new ad objects and stores them as the search state's
 * latest results. It then broadcasts "listadoMapa" with "exito", or with "error" when the request
 * fails. Entries are parsed one by one, so a malformed entry is dropped while the rest are kept.
 * No ids are checked for repeats here.
 */
package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MapAdsResponseHandler extends JsonHttpResponseHandler {
    final SearchState adStore;
    final Context context;

    MapAdsResponseHandler(SearchState adStore, Context context) {
        this.adStore = adStore;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.d("VALVIVIO", "ERROR=" + statusCode);
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "listadoMapa");
        evento.putExtra("resultado", "error");

        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }

    /**
     * The stored results are replaced even when the new list is empty, for example for an empty
     * array or when every entry failed to parse.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray anuncios) {
        Log.d("VALVIVIO", "Array de MAPA DEVUELTO en CRUDO" + anuncios.toString());
        int dimension = anuncios.length();
        List<AMSAnuncio> lista = new ArrayList<>();
        for (int i = 0; i < dimension; i++) {
            try {
                JSONObject objeto = anuncios.getJSONObject(i);
                AMSAnuncio item = new AMSAnuncio();
                item.setId(objeto.getInt("id"));
                item.setTitle(objeto.getString("name"));
                double price = objeto.getDouble("offer_price");
                // The fractional part decides the text. Under 0.01 the price is shown as a whole
                // number from getInt, which truncates, so 12.0 and 12.004 both give "12".
                // Otherwise it gets two decimals in the default locale, so 12.5 gives "12.50", or
                // "12,50" where a comma is the decimal mark.
                double difference = price - (Math.floor(price));
                if (difference < 0.01) {
                    item.setOfferPrice(String.valueOf(objeto.getInt("offer_price")));
                } else {
                    item.setOfferPrice(String.format("%.2f", price));
                }
                // getString returns a JSON null as the text "null", which marks an ad with no
                // original price; such an ad gets an empty string instead of a number.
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
                item.setEndTime(objeto.getString("end_time"));
                item.setColorCode(objeto.getString("color"));
                item.setLatitude(objeto.getDouble("latitude"));
                item.setLongitude(objeto.getDouble("longitude"));
                item.setTimestamp(objeto.getString("timestamp"));
                // These string parses overwrite the values set a few lines above, so they decide
                // the stored coordinates.
                item.setLatitude(Double.parseDouble(objeto.getString("latitude")));
                item.setLongitude(Double.parseDouble(objeto.getString("longitude")));
                lista.add(item);

            } catch (JSONException ex) {
                Log.d("VALVIVIO", "ERROR procesado JSON");
                ex.printStackTrace();
            }
        }
        // pone la lista como último resultado del search.
        adStore.setSearchResults(lista);
        Intent evento = new Intent("webServices");
        evento.putExtra("tipo", "listadoMapa");
        evento.putExtra("resultado", "exito");
        LocalBroadcastManager.getInstance(context).sendBroadcast(evento);
    }
}
