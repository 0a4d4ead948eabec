/*
 * Plain stand-in for the Baidu search SDK's PoiInfo. The project names it only as a type (the map
 * client's listener); the stand-in does no place search.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
