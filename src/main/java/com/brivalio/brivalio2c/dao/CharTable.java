package com.brivalio.brivalio2c.dao;

/**
 * Marks the chat message store (table chartable, created by CharDb).
 */
public interface CharTable {
}
