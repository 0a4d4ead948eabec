/*
 * Declares an empty class with no members.
 */
package com.brivalio.ydjbusiness.activity;

public class TestActivity {
}
