/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served by any registry), written from this project's callers. The project names it only as a type (the overlay helper's click
 * callback) and draws no polylines, so the stand-in has no way to make one.
 */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
    Polyline() {
    }
}
