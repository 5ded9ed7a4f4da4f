package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * All values live in "com.at-moment.preferences", except the category flags. Those use their own
 * file, so getAll returns category entries only.
 */
public class PreferencesHelper {
	
	/**
	 * Devuelve el valor de la preferencia de distancia total
	 * @param act contexto desde el que se llama al método
	 * @return preferencia
	 */
	public static int getDistanceTotal(Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		// Defaults to 100 when nothing was ever saved.
		int preferencia = sharedPref.getInt(AppConstants.distanceTotalKey, 100);		
		return preferencia;
	}

	/**
	 * Guarda la fecha de actualización
	 */
	public static void saveUpdateDate(long date, Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// The key is a literal rather than an AppConstants key. getUpdateDate must use the same
		// string.
		editor.putLong("fechaActualizacion", date);
		// commit writes synchronously and blocks the caller until the value is stored.
		editor.commit();
	}
	 	
	/**
	 * Guarda el valor de la preferencia de distancia total
	 * @param value
	 */
	public static void setDistanceTotal(Context act, int value){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(AppConstants.distanceTotalKey, value);
		editor.commit();
	}
	
	/**
	 * Guarda el indicador de primera carga
	 * @param value
	 */
	public static void setFirstTime(Context act, Boolean value){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(AppConstants.firstTimeKey, value);
		editor.commit();
	}
	 	
	/**
	 * Guarda el estado activo de cada categoría
	 * @param value
	 */
	public static void saveCategories(Context act, Map<Integer, Boolean> value){
		// One boolean per category, keyed by the category id as a decimal string, e.g. "3".
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferencesCategories", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		for (Integer key : value.keySet()) {
			// A null value would throw here when it is unboxed to boolean.
			editor.putBoolean(key.toString(), value.get(key));
		}
		editor.commit();
	}
	
	/**
	 * Guarda si el modo ofertas está activado
	 * @param value
	 */
	public static void setOffersEnabled(Context act, boolean value){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(AppConstants.offersEnabledKey, value);
		editor.commit();
	}
	
	/**
	 * Guarda el valor sobre si el modo Todas está activo
	 * @param value
	 */
	public static void setAllEnabled(Context act, boolean value){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(AppConstants.allEnabledKey, value);
		editor.commit();
	}
	
	/**
	 * Devuelve si el modo ofertas está activado
	 * @param act contexto desde el que se llama al método
	 * @return preferencia
	 */
	public static boolean isOffersEnabled(Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		// Offers mode counts as enabled until it is saved otherwise.
		boolean preferencia = sharedPref.getBoolean(AppConstants.offersEnabledKey, true);		
		return preferencia;
	}
	
	/**
	 * Devuelve si el modo Todas está activo
	 * @param act contexto desde el que se llama al método
	 * @return preferencia
	 */
	public static boolean isAllEnabled(Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		// "All" mode counts as enabled until it is saved otherwise.
		boolean preferencia = sharedPref.getBoolean(AppConstants.allEnabledKey, true);		
		return preferencia;
	}
	
	/**
	 * Devuelve la fecha de actualización guardada
	 * @param act contexto desde el que se llama al método
	 * @return preferencia
	 */
	public static long getUpdateDate(Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		// 0 means no update date was ever saved.
		long preferencia = sharedPref.getLong("fechaActualizacion", 0);		
		return preferencia;
	}
	
	/**
	 * Devuelve el valor de cada preferencia sobre las categorías
	 * @param act contexto desde el que se llama al método
	 * @return preferencia
	 */
	public static Map getCategories(Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferencesCategories", Context.MODE_PRIVATE);
		Map<String,?> keys = sharedPref.getAll();
		
		// Si no encuentra las preferencias de categorías entonces carga las categorías por defecto
		if (keys.size() == 0){
			setDefaultCategories(act);
			keys = sharedPref.getAll();
		}
		Map<Integer, Boolean> preferencia = new HashMap();
		for ( Map.Entry<String, ?> entry : keys.entrySet() ) {
			// Every entry in this file must be a Boolean under an integer string key; otherwise
			// the cast or parseInt throws.
			preferencia.put(Integer.parseInt(entry.getKey()), (Boolean) entry.getValue());
		}
		
		return preferencia;
	}
	
	/**
	 * Carga por defecto todas las categorías como activas
	 * @param act
	 */
	public static void setDefaultCategories(Context act){
		// Ids 1 to 9, all active. getCategoryString reads exactly these ids.
		Map<Integer, Boolean> value = new HashMap();
		value.put(1, true);
		value.put(5, true);
		value.put(3, true);
		value.put(7, true);
		value.put(4, true);
		value.put(6, true);
		value.put(8, true);
		value.put(2, true);
		value.put(9, true);
		saveCategories(act, value);
	}
	
	/**
	 * Comprueba si es la primera carga
	 */
	public static Boolean isFirstTime(Context act){
		SharedPreferences sharedPref = act.getSharedPreferences("com.at-moment.preferences", Context.MODE_PRIVATE);
		// Stays true until setFirstTime stores false.
		Boolean firstTime = sharedPref.getBoolean(AppConstants.firstTimeKey, true);
		return firstTime;
	}
	
}
