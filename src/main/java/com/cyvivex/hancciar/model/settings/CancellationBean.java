package com.cyvivex.hancciar.model.settings;

/**
 * Read only as a result or element type; the app uses none of its fields.
 */
public class CancellationBean {
}
