package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

public class NetworkUtils {
	
	/**
	     * Comprueba si el dispositivo posee conexion a internet.
	     *
	     * @return devuelve true si el dispositivo tiene conexion. En caso contrario
	     * devuelve false.
	     */
	    public static boolean isOnline(Context context) {
	    	ConnectivityManager cm =
	                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        
	        // A network that is still connecting counts as online.
	        if ( netInfo != null && netInfo.isConnectedOrConnecting() ) {
	            return true;
	        }
	        return false;
	    }
	    
	    /**
	     * Devuelve la distancia en metros entre los puntos indicados
	     * @param startLatitude
	     * @param startLongitude 
	     * @param endLatitude
	     * @param endLongitude
	     */
	    public static float[] distanceMeters(double startLatitude, double startLongitude, double endLatitude, double endLongitude){
	    	// A one-element array that Location.distanceBetween fills. Index 0 holds the distance
	    	// in meters.
	    	float[] distance = new float[1];
	    	Location.distanceBetween( startLatitude, startLongitude,
	    			endLatitude, endLongitude, distance );
			
			return distance;
	    }
	    
	    /**
	     * Devuelve la cadena con todas las categorías activas
	     */
	    public static String getDefaultCategories(){
			final String idCat1 = "1";
			final String idCat2 = "1";
			final String idCat3 = "1";
			final String idCat4 = "1";
			final String idCat5 = "1";
			final String idCat6 = "1";
			final String idCat7 = "1";
			final String idCat8 = "1";
			final String idCat9 = "1";
			String categorias;
			// Se construye el string con valores posicionales. Para cada categoría un número 0/1 activa/sin activar
			categorias = idCat1 + idCat2 + idCat3 + idCat4 + idCat5 + idCat6 + idCat7 + idCat8 + idCat9;
			return categorias;
		}
	    
	    /**
	     * Obtiene el string de las categorias del usuario
	     */
	    public static String getCategoryString(Context act){
	    	// Not empty, since getCategories stores the defaults on the first read.
	    	Map<Integer, Boolean> listaCategorias = PreferencesHelper.getCategories(act);
			String categorias = "";
			// Se construye el string con valores posicionales. Para cada categoría un número 0/1 activa/sin activar
			if ( listaCategorias.get( 1 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 2 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 3 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 4 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 5 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 6 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 7 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 8 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			if ( listaCategorias.get( 9 ) ){
				categorias = categorias.concat("1");
			} else{
				categorias = categorias.concat("0");
			}
			// With every category off, all categories are sent instead, so the request never
			// carries an empty filter.
			if (categorias.equals("000000000") || (categorias.equals(""))){
				categorias = getDefaultCategories();
			}
			return categorias;
	    }
}
