package com.is.android.domain;

/**
 * TEMPORARY in the profile worktree only: the ads area writes the real class (journeycount,
 * journeys); take that one when merging.
 */
public class JourneysReponse {
}
