/*
 * Supplies the web-service addresses, the access token, the preference key names and a report mail
 * address. Each getter decrypts a stored ciphertext with StringCipher, using the key from
 * TimeUtils.getClientKey(). The plain text is therefore produced anew on every call rather than
 * kept in a field. PreferencesHelper reads and writes settings under the key-name strings.
 */
package com.valvivio.Valvivio.classes;

import com.valvivio.Valvivio.util.StringCipher;

public class AppConstants {

	/**
	 * The result is sent as the "access-token" parameter on every web-service request.
	 */
	public static String getAccessToken() {
		String accessToken = "ghUaP9NNRtRV925z8J0wFOsXdVr+yEX+AjRzhzZ55gs=";
		// Every ciphertext in this class needs the key that created it. Changing getClientKey
		// breaks all these getters at once.
		return StringCipher.decrypt( TimeUtils.getClientKey(), accessToken );
	}
	
    public static String getRecentUrl() {
    	String recentUrl = "Ps0ewrDl2toxGgSji3tF8LRyEiIBzN3cAR8x3+hmf6T5Tu9ryemoKXeF3h6y2YmI";
    	return StringCipher.decrypt( TimeUtils.getClientKey(), recentUrl );
    }
    
    public static String getMapUrl() {
    	String mapUrl = "Ps0ewrDl2toxGgSji3tF8LRyEiIBzN3cAR8x3+hmf6T5Tu9ryemoKUq7UVbqhyhC";
    	return StringCipher.decrypt( TimeUtils.getClientKey(), mapUrl );
    }
    
    public static String getNearbyUrl() {
    	String nearbyUrl ="Ps0ewrDl2toxGgSji3tF8LRyEiIBzN3cAR8x3+hmf6T5Tu9ryemoKfubDpfP4iTP";
    	return StringCipher.decrypt( TimeUtils.getClientKey(), nearbyUrl );
    }
    
    public static String getDetailUrl() {
    	String detailUrl = "Ps0ewrDl2toxGgSji3tF8LRyEiIBzN3cAR8x3+hmf6T5Tu9ryemoKSerr1aaSKie";
    	return StringCipher.decrypt( TimeUtils.getClientKey(), detailUrl );
    }
    
	public static String getOffersUrl() {
		String offersUrl = "Ps0ewrDl2toxGgSji3tF8LRyEiIBzN3cu8yHM1VDQE/1tvF7ofzHqw==";
    	return StringCipher.decrypt( TimeUtils.getClientKey(), offersUrl );
	}
	
    public static String getCategoriesUrl() {
    	String categoriesUrl = "Ps0ewrDl2toxGgSji3tF8LRyEiIBzN3chNe5CXRC4oFlwK7n5c0CqNd91wczVoWS";
    	return StringCipher.decrypt( TimeUtils.getClientKey(), categoriesUrl );
    }
    	
    public static boolean enabled = true;
	
	// Clave de preferencia de la distancia total
	public static String distanceTotalKey = "PrefDistanciaTotal";
	
	// Clave de preferencia de modo ofertas activadas
	public static String offersEnabledKey = "PrefOfertasActivadas";
	
	// Clave de preferencia de modo todas activas
	public static String allEnabledKey = "PrefTodasActivas";
	
	// Clave de preferencia de primera carga
	public static String firstTimeKey = "PrefPrimeraVez";
	
	// Email para denuncias
	public static String reportEmail = "denuncia@company.example";
	
}
