package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Métodos para realizar peticiones a los servicios web
 *
 */
public class WebServiceRequests {
	
	// Objeto para realizar peticiones a los servicios web
	private static AsyncHttpClient 	client = new AsyncHttpClient();
	
	// Pagina siguiente de la peticion de recientes
	static int currentPage = 0;
	
	// Indica que hay una peticion de lista de ofertas recientes en curso
	static boolean recentInProgress = false;

	// Indica que hay una peticion paginada de lista de ofertas recientes en curso
	static boolean recentPaging = false;
	
	// Pagina siguiente de la peticion de cercanas
	static int nearbyPage = 0;
    
	// Indica que hay una peticion de lista de ofertas cercanas en curso
	static boolean nearbyInProgress = false;
	
	// Indica que hay una peticion paginada de lista de ofertas cercanas en curso
	static boolean nearbyPaging = false;
	
	/**
	 * When offline, no request is made. A "catConexion" error broadcast is sent after a 2-second
	 * delay instead.
	 */
	public static void loadMap( Context act ){
		if( NetworkUtils.isOnline(act) ) {
			// Obtenemos la referencia a SearchState para alojar ahí los resultados de la petición al WebService			
	    	SearchState ss = SearchState.getInstance();
	    	
	    	// Definimos los parametros de la peticion
	    	RequestParams params = new RequestParams();
	    	
	    	params.put( "access-token", AppConstants.getAccessToken() );	    	
	    	params.put( "quality", "m" );

	    	// Realizamos la peticion
	    	client.get( AppConstants.getMapUrl(), params, new MapAdsResponseHandler( ss, act ) );
		} else {
			Log.d( "VALVIVIO", "No hay conexion de internet" );
			// No hay conexion de internet, se envia un mensaje broadcast avisando de lo ocurrido
			Intent intent = new Intent( "catConexion" );
			intent.putExtra( "tipo", "conexionInternet" );
			intent.putExtra( "resultado", "error" );
			intent.putExtra( "nombreWebService", "listadoMapa" );
			// A Handler created this way binds to the calling thread's looper, so the caller must
			// be on a looper thread such as the main thread.
			Handler handler = new Handler();
			handler.postDelayed( new BroadcastIntentJob( act, intent ), 2000 );
		}
	}
	
	/**
	 * No connectivity check and no in-progress guard. Every call starts a request for the item's
	 * id.
	 */
	public static void loadDetail( Context act, AMSAnuncio item ){
		// Definimos los parametros de la peticion
		RequestParams params = new RequestParams();
    	
    	params.put( "access-token", AppConstants.getAccessToken() );	    	
    	params.put( "id", item.getId() );	    	
    	params.put( "quality", "m" );

    	// Realizamos la peticion
    	client.get( AppConstants.getDetailUrl(), params, new AdDetailResponseHandler( item, act ) );
	}
	
	/**
	 * forcePreference only decides how being offline is handled. When true, an offline device gets
	 * the delayed "catConexion" broadcast. When false, the call returns silently.
	 */
	public static void loadNearby( boolean paging, boolean forcePreference, int distancia, String categorias, Context act ) {
		boolean puedeContinuar = true;
		if( forcePreference ) {
			// Si se fuerza la comprobacion solo se continua con conexion a internet
			puedeContinuar = NetworkUtils.isOnline( act );
		}
		
		if( puedeContinuar ){
			if( NetworkUtils.isOnline( act ) ) {				
				// Obtenemos la referencia a SearchState para alojar ahi los resultados de la peticion al WebService			
		    	SearchState ss = SearchState.getInstance();
		    	
		    	// Indicador de que hay peticion en curso
				boolean pendingRequest = false;
					// An initial request in flight blocks all calls. A paging request in flight
					// blocks only further paging, because with nearbyInProgress false the
					// expression reduces to paging; a new initial load still goes through.
					if( nearbyInProgress ) {
						// Hay una peticion inicial en curso
						pendingRequest = true;
					} else if( nearbyPaging ) {						
						// Hay una peticion de paginacion en curso
						pendingRequest = !( !paging && !nearbyInProgress );
					}
		    	
		    	if( !pendingRequest ) {
		    		// Si no hay una peticion en curso se procede a la peticion al WebService
		    		// Se marca el indicador de peticion en curso
		    		if( paging ) {
		    			nearbyPaging = true;
		    			Log.d( "VALVIVIO", "Peticion PARCIAL del WebService" );
		    		} else {
		    			// An initial load restarts at page 0 and clears the previous nearby
		    			// results and the category map before any response arrives.
		    			nearbyInProgress = true;
		    			nearbyPage = 0;
		    			// Nueva peticion, se limpia la lista anterior
						ss.setNearbyList( new ArrayList() );
						ss.setNearbyIds( new HashMap() );
						Log.d( "VALVIVIO", "Peticion INICIAL en WebService" );
		    		}

		    		// Bandera para indicar si hay ubicacion disponible
		        	boolean locationLoaded = false;
		        	
		            // Valores por defecto sin ubicacion
		            double mLatitude = -1; 
		            double mLongitude = -1;
		            
		            // Se usa la ultima ubicacion conocida si existe
		            if( ss.getLastLocation() != null ) {
		            	mLatitude = ss.getLastLocation().getLatitude();
		            	mLongitude = ss.getLastLocation().getLongitude();
		            	locationLoaded = true;
		            }
		            
		            if( locationLoaded ) {
			        	// Definimos los parametros de la peticion
		            	int page = nearbyPage;
		    	    	RequestParams params = new RequestParams();
		    	    	
		    	    	// Se da valor a los parametros
		    	    	params.put( "access-token", AppConstants.getAccessToken() );
		    	    	params.put( "latitude", mLatitude );
		    	    	params.put( "longitude", mLongitude );
		    	    	params.put( "distance", distancia );
		    	    	params.put( "cat", categorias );
		    	    	// Pages hold 50 items and are numbered from 0.
		    	    	params.put( "pagesize", 50 );
		    	    	params.put( "page", page );
		    	    	params.put( "quality", "m" );
		    	    	Log.d( "VALVIVIO", "param latitude=" + mLatitude );
		    	    	Log.d( "VALVIVIO", "param longitud=" + mLongitude );
		    	    	Log.d( "VALVIVIO", "param Distancia=" + distancia );
		    	    	Log.d( "VALVIVIO", "param categorias=" + categorias );

		    	    	// Realizamos la peticion
		    	    	client.get( AppConstants.getNearbyUrl(), params, new NearbyAdsResponseHandler( ss, paging, act ) );
		            } else {
		            	// With no location, the list is emptied and a success broadcast is sent.
		            	// The in-progress flag set above is cleared, so later calls are not
		            	// blocked.
		            	Log.d( "VALVIVIO", "Localizaci\u00f3n no disponible, no se hace la petici\u00f3n y se vacia el array de cercanas" );
						// Se vacía la lista de cercanas
		            	ss.setNearbyList( new ArrayList() );
						Intent intent = new Intent( "webServices" );
						intent.putExtra( "tipo", "listadoCercanas" );
						intent.putExtra( "resultado", "exito" );
						if( paging ) {
		        			nearbyPaging = false;
		        			// "campoExtra" tells receivers whether the answer belongs to a paging
		        			// load or an initial load.
		        			intent.putExtra( "campoExtra", "siguienteDesplazamiento" );
		        		} else {
		        			nearbyInProgress = false;
		        			intent.putExtra( "campoExtra", "primeraVez" );
		        		}
						LocalBroadcastManager.getInstance( act ).sendBroadcast( intent );
		            }
		    	} else {
		    		Log.d( "VALVIVIO", "Peticion cancelada, ya existe un peticion en curso" );
		    	}
			}
		} else {
			Log.d( "VALVIVIO", "No hay conexion de internet" );
			// No hay conexion de internet, se envia un mensaje broadcast avisando de lo ocurrido
			Intent intent = new Intent( "catConexion" );
			intent.putExtra( "tipo", "conexionInternet" );
			intent.putExtra( "resultado", "error" );
			intent.putExtra( "nombreWebService", "listadoCercanas" );
			Handler handler = new Handler();
			handler.postDelayed( new BroadcastIntentJob( act, intent ), 2000 );
		}
	}

	/**
	 * Unlike loadNearby, when forcePreference is false this does not check connectivity and
	 * attempts the request anyway.
	 */
	public static void loadRecent( boolean paging, boolean forcePreference, Context act ) {
		boolean puedeContinuar = true;
		if( forcePreference ) {
			// Si se fuerza la comprobacion solo se continua con conexion a internet
			puedeContinuar = NetworkUtils.isOnline( act );
		}
		
		if( puedeContinuar ){
			// Obtenemos la referencia a SearchState para alojar ahi los resultados de la peticion al WebService			
	    	SearchState ss = SearchState.getInstance();
	    	
	    	// Indicador de que hay peticion en curso
			boolean pendingRequest = false;
				// Same guard as loadNearby: an initial request blocks everything, and a paging
				// request blocks only paging.
				if( recentInProgress ) {
					// Hay una peticion inicial en curso
					pendingRequest = true;
				} else if( recentPaging ) {						
					// Hay una peticion de paginacion en curso
					pendingRequest = !( !paging && !recentInProgress );
				}
	    	
	    	if( !pendingRequest ) {
	    		// Si no hay una peticion en curso se procede a la peticion al WebService
	    		// Se marca el indicador de peticion en curso
	    		if( paging ) {
	    			recentPaging = true;
	    			Log.d( "VALVIVIO", "Peticion PARCIAL del WebService" );
	    		} else {
	    			// An initial load restarts at page 0 and clears the recent list and the map
	    			// ads.
	    			recentInProgress = true;
	    			currentPage = 0;
	    			// Nueva peticion, se limpia la lista anterior
					ss.setRecentList( new ArrayList() );
					ss.setRecentIds( new HashMap() );
					Log.d( "VALVIVIO", "Peticion INICIAL en WebService" );
	    		}

	            // Inicializar latitud y longitud a la de Madrid
	            double mLatitude = 40.4; 
	            double mLongitude = -3.6833;
	            
	            // Se usa la ultima ubicacion conocida si existe
	            if( ss.getLastLocation() != null ) {
	            	mLatitude = ss.getLastLocation().getLatitude();
	            	mLongitude = ss.getLastLocation().getLongitude();
	            	
	            }
		        			
	        	// Definimos los parametros de la peticion
            	int page = currentPage;
    	    	RequestParams params = new RequestParams();
    	    	
    	    	// Se da valor a los parametros
    	    	params.put( "access-token", AppConstants.getAccessToken() );
    	    	params.put( "latitude", mLatitude );
    	    	params.put( "longitude", mLongitude );
    	    	// Pages hold 50 items and are numbered from 0.
    	    	params.put( "pagesize", 50 );
    	    	params.put( "page", page );
    	    	params.put( "quality", "m" );
    	    	
    	    	// Realizamos la peticion
    	    	client.get( AppConstants.getRecentUrl(), params, new RecentAdsResponseHandler( ss, paging, act ) );
	            
	    	} else {
	    		Log.d( "VALVIVIO", "Peticion cancelada, ya existe un peticion en curso" );
	    	}
		} else {
			Log.d( "VALVIVIO", "No hay conexion de internet" );
			// No hay conexion de internet, se envia un mensaje broadcast avisando de lo ocurrido
			Intent intent = new Intent( "catConexion" );
			intent.putExtra( "tipo", "conexionInternet" );
			intent.putExtra( "resultado", "error" );
			intent.putExtra( "nombreWebService", "listadoRecientes" );
			Handler handler = new Handler();
			handler.postDelayed( new BroadcastIntentJob( act, intent ), 2000 );
		}
	}
}
