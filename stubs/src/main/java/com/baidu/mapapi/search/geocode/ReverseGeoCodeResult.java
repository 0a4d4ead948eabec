/*
 * Plain stand-in for the Baidu search SDK's ReverseGeoCodeResult. The project names it only as a
 * type (the map client's listener); the stand-in does no geocoding.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
