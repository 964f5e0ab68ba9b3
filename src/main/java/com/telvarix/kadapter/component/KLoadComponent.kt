package com.telvarix.kadapter.component

/** The load component that LoadParameter's callback receives; nothing in the program makes one yet. */
class KLoadComponent
