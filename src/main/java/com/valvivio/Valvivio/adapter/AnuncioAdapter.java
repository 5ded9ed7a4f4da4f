/*
 * Binds AMSAnuncio items to list rows, inflating a row only when the list offers none to recycle
 * and keeping its child views in a ViewHolder stored as the row's tag. Each bind sets the title,
 * loads the image through Picasso, shows the time left, the offer and original prices, and the
 * distance to the ad. Distance depends on the shared SearchState singleton, whose last location
 * and enabled flag are read anew on every bind. The three typefaces are applied once, when a row
 * is first created.
 */
package com.valvivio.Valvivio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.AppConstants;
import com.valvivio.Valvivio.classes.NetworkUtils;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.TimeUtils;
import com.valvivio.Valvivio.util.AutoResizeTextView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AnuncioAdapter extends ArrayAdapter {

    private static final SparseArray cache = new SparseArray();
    private final LayoutInflater inflater;
    private Context context;
    private Typeface priceTypeface;
    private Typeface nameTypeface;
    private Typeface dateTypeface;

    private SearchState locationService;

    public AnuncioAdapter(Context context, int resource,
                          Typeface priceTypeface,
                          Typeface nameTypeface,
                          Typeface dateTypeface){
        // The adapter starts with no items; getView inflates list_item_valvivio on its own,
        // whatever resource is passed here.
        super(context,resource);
        this.context=context;
        this.priceTypeface=priceTypeface;
        this.nameTypeface=nameTypeface;
        this.dateTypeface=dateTypeface;
        inflater = LayoutInflater.from(context);
        locationService = SearchState.getInstance();
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent){
        AMSAnuncio anuncio =(AMSAnuncio) this.getItem(position);
        ViewHolder holder;
        // Typefaces are set only on new rows, because a recycled row keeps the typefaces it was
        // given.
        if (convertView == null) {
            Log.d("VALVIVIO", "Creada celda");
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_valvivio, parent,
                    false);
            holder.image = (ImageView) convertView.findViewById(R.id.imagenAnuncio);
            holder.name = (AutoResizeTextView) convertView.findViewById(R.id.nombreAnuncio);
            holder.name.setTypeface(this.nameTypeface);
            holder.date = (TextView) convertView.findViewById(R.id.fechaAnuncio);
            holder.date.setTypeface(dateTypeface);
            holder.offer= (TextView) convertView.findViewById(R.id.ofertaAnuncio);
            holder.offer.setTypeface(this.priceTypeface);
            holder.original= (TextView) convertView.findViewById(R.id.originalAnuncio);
            holder.original.setTypeface(this.nameTypeface);
            holder.distance=(TextView)convertView.findViewById(R.id.distanciaAnuncio);
            holder.distance.setTypeface(dateTypeface);

            // Storing the holder as the tag lets recycled rows skip every findViewById lookup.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            Log.d("VALVIVIO","Reutilizacion de Celda");
        }

        //Si el anuncio existe para este item cargamos los datos
        if (anuncio!=null){
			/*Seteamos el titulo o nombre del anuncio*/
            holder.name.setText(anuncio.getTitle());

			//Cargamos la imagen del anuncio
            Picasso.with(this.context).load(AppConstants.getOffersUrl().concat(anuncio.getImagePath()))
                    .placeholder(R.drawable.imagen_por_defecto)
                    .fit()
                    .centerCrop()
                    .into(holder.image);

            // Keeps the first 19 characters, exactly the length of the "yyyy-MM-dd HH:mm:ss"
            // pattern; a shorter string throws StringIndexOutOfBoundsException, which the catch
            // below does not handle.
            String dateEnd=anuncio.getEndTime().substring(0,19);
            String dateNow=anuncio.getTimestamp().substring(0,19);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Remaining time is measured against the ad's own timestamp, not the device clock.
                String textoRemaining = TimeUtils.formatRemainingTime(dateFormat.parse(dateEnd),dateFormat.parse(dateNow),"HH:mm");
                holder.date.setText(textoRemaining);
            }catch (ParseException e){
                e.printStackTrace();
                // La celda reutilizada no conserva el tiempo del anuncio anterior
                holder.date.setText("");
            }


            // A null, empty or "0" price leaves the field blank; otherwise the euro sign is
            // appended, so "12.5" shows as "12.5€". Every branch sets the text, so a recycled row
            // never shows the previous ad's price.
            if (anuncio.getOfferPrice()!=null){
                if (!anuncio.getOfferPrice().equals("") && !anuncio.getOfferPrice().equals("0")){
                    holder.offer.setText(anuncio.getOfferPrice()+"€");
                }else {
                    holder.offer.setText("");
                }
            }else {
                holder.offer.setText("");
            }

            if (anuncio.getOriginalPrice()!=null){
                if (!anuncio.getOriginalPrice().equals("") && !anuncio.getOriginalPrice().equals("0")){
                    holder.original.setText(anuncio.getOriginalPrice()+"€");
                    // The strike-through flag is ORed into the existing flags and is not cleared
                    // in the else branches; there the text is empty, so nothing struck through is
                    // visible.
                    holder.original.setPaintFlags(holder.original.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    holder.original.setText("");
                }
            }else {
                holder.original.setText("");
            }

            //Obtenemos la distancia y la mostramos en el listado
            String distancia = "-- km";
            // Distance is computed only when a last location exists and isLocationEnabled() is true.
            // Otherwise "-- km" is shown.
            if (locationService.getLastLocation()!=null && locationService.isLocationEnabled()){
                // The first element of the returned array is the distance in metres.
                float[] distanceAux = NetworkUtils.distanceMeters(locationService.getLastLocation().getLatitude(),
                        locationService.getLastLocation().getLongitude(),
                        anuncio.getLatitude(),
                        anuncio.getLongitude());
                String magnitud = "m";
                //si es mayor de 1000 metros se refleja en kilometros
                if (distanceAux[0]>=1000){
                    distanceAux[0]=distanceAux[0]/1000;
                    magnitud="km";
                }
                distancia = String.format("%.2f",distanceAux[0])+" "+magnitud;
                holder.distance.setText(distancia);
            }else{
                holder.distance.setText(distancia);
            }
        }

        return convertView;
    }

}
