/*
 * Holds three integer-keyed maps of speech, tense and idiom entries behind plain getters and
 * setters. TreeMap keeps each map's entries in ascending key order when iterated, and each setter
 * stores the caller's map itself, so later changes to that map show through the getter.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

import java.util.TreeMap;

public class GrammerEntity {

	private TreeMap<Integer, SpeechEntity> Speech;
	private TreeMap<Integer, TenseEntity> Tense;
	private TreeMap<Integer, IdiomEntity> Idioms;
	
	public TreeMap<Integer, SpeechEntity> getSpeech() {
		return Speech;
	}
	public void setSpeech(TreeMap<Integer, SpeechEntity> speech) {
		Speech = speech;
	}
	
	public TreeMap<Integer, TenseEntity> getTense() {
		return Tense;
	}
	public void setTense(TreeMap<Integer, TenseEntity> tense) {
		Tense = tense;
	}
	public TreeMap<Integer, IdiomEntity> getIdioms() {
		return Idioms;
	}
	public void setIdioms(TreeMap<Integer, IdiomEntity> idioms) {
		Idioms = idioms;
	}
	
}
