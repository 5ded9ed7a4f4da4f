/*
 * STAND-IN (stubs/): no descifra nada y las constantes cifradas de AppConstants se quedan como
 * estan. Devuelve una direccion del servidor sustituto (stubs/) tomada del ajuste "valvivio.server"
 * (propiedad del sistema; por defecto esta maquina), con el texto dado opaco en la ruta.
 */
package com.valvivio.Valvivio.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringCipher {

	public static String decrypt(String key, String text) {
		String server = System.getProperty("valvivio.server", "http://127.0.0.1:8080");
		try {
			return server + "/" + URLEncoder.encode(text, "UTF-8") + "/";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
