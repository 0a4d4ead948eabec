/*
 * Replacement for the emoticon keyboard's builder (com.keyboard, not served by any registry),
 * written from the project's callers: EmoticonsUtils.getBuilder hands it to
 * XhsEmoticonsKeyBoardBar.setBuilder. It carries no emoticon sets.
 */
package com.keyboard.utils;

public class EmoticonsKeyboardBuilder {
}
