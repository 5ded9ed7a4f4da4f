/* STAND-IN (stubs/) del informe de fallos: el kit que se le pasa al arrancar; no hace nada. */
package com.a.a;

public class h {
}
