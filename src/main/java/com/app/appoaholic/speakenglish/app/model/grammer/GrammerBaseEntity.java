/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

public class GrammerBaseEntity {
	}
