package com.valvivio.Valvivio.classes;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton that holds the latest results and location shared between screens. The
 * collections start empty, and stay non-null unless a setter is given null.
 */
public class SearchState {

	// Instancia unica de la clase
	private static SearchState instance;
	
	// Ids de las ofertas recientes ya descargadas
	private Map	recentIds;
		
	// Ubicacion perteneciente a la ultima lectura geografica
	private Location lastLocation;
		
	// Lista de ofertas recientes
	private List	recentList;
	
	// Ids de las ofertas cercanas ya descargadas
	private Map nearbyIds;
	
	// Indica si la localización está activada
	private boolean locationEnabled;
	
	// Lista de ofertas cercanas
	private List	nearbyList;
	
	// Lista de resultados de búsqueda
	private List	searchResults;
	
	/**
	 * Constructor por defecto
	 */
    private SearchState () {
    	this.recentList = new ArrayList();
    	this.recentIds = new HashMap();
    	this.nearbyList = new ArrayList();
    	this.nearbyIds = new HashMap();
    	this.searchResults = new ArrayList();
    	this.locationEnabled = false;
    }
 
    /**
     * Devuelve la instancia global de la clase
     */
    public static synchronized SearchState getInstance() {
        if (instance == null) {
        	instance = new SearchState();
        }
        return instance;
    }

	
	/**
	 * Stays null until a first location is stored. The loaders check for null and fall back to
	 * defaults.
	 */
	public void setLastLocation( Location lastLocation ) {
		this.lastLocation = lastLocation;
	}

	/**
	 * Replaces the reference. Holders of the old list keep its old contents.
	 */
	public void setRecentList( List recentList ) {
		this.recentList = recentList;
	}

	public void setRecentIds( Map recentIds ) {
		this.recentIds = recentIds;
	}
	
	public void setLocationEnabled( boolean b ) {
		this.locationEnabled = b;
	}
	
	public List getRecentList() {
		return recentList;
	}
	
	/**
	 * Añade todos los registros de un lista a la lista general
	 * ya existente
	 * @param source
	 */
	public void addRecentAll(List source ) {
		// Appends in place. This throws if setRecentList was given null or a list that cannot be
		// modified.
		this.recentList.addAll(source);
	}
	
	/**
	 * Carga los ids de las ofertas cercanas ya descargadas
	 * @param nearbyIds
	 */
	public void setNearbyIds( Map nearbyIds ) {
		this.nearbyIds = nearbyIds;
	}
	
	public List getNearbyList() {
		return nearbyList;
	}
	
	public void setNearbyList( List nearbyList ) {
		this.nearbyList = nearbyList;
	}
	
	public List<AMSAnuncio> getSearchResults() {
		return this.searchResults;
	}
	
	/**
	 * Añade todos los registros de un lista a la lista general
	 * ya existente
	 * @param source
	 */
	public void addNearbyAll(List source ) {
		// Same rule as addRecentAll, applied to the nearby list.
		this.nearbyList.addAll(source);
	}

	public Location getLastLocation() {
		return lastLocation;
	}
	
	public void setSearchResults( List searchResults ) {
		this.searchResults = searchResults;
	}

	public boolean isLocationEnabled() {
		return locationEnabled;
	}

	public Map<Integer, Boolean> getRecentIds() {
		return recentIds;
	}

	public Map<Integer, Boolean> getNearbyIds() {
		return nearbyIds;
	}
	
}
