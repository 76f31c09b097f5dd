/*
 * Function object that returns SoundPlayer.Factory's player on every call.
 */
package com.zyyoona7.wheel

import app.sound.SoundPlayer

private object DefaultConfigProvider : () -> SoundPlayer {
    override fun invoke(): SoundPlayer {
        return SoundPlayer.Factory.get()
    }
}
