package com.raltalor.purple.android

/** Gives access to the [PurpleApplicationComponent] (the application). */
interface HasPurpleApplicationComponent {

    val purpleApplicationComponent: PurpleApplicationComponent
}
