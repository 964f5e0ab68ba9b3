package com.iflytek.clst.question.entities

/** The JSON file of a match-line question's resource (readMatchingLineJson); no member of it is read yet. */
class MatchingLineFileJsonEntity
