package com.iflytek.library_business.media

/** State of an audio being played (Started, Paused, Stoped, Ended) or recorded (Recording, Received). */
enum class AudioState { None, Started, Paused, Stoped, Ended, Recording, Received }
