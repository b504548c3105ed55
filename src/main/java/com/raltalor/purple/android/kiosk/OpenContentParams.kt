package com.raltalor.purple.android.kiosk

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains the parameters that are necessary in order to open a content within the content player.
 *
 * @property contentId The id of the content.
 * @property contentName The name of the content.
 * @property isPreview Indicates whether the content should be rendered in preview mode.
 * @property initialPage The configuration of the page in the content that should be opened.
 * @property tracking Configuration of the tracking service.
 */
data class OpenContentParams(
    val contentId: String,
    val contentName: String,
    val isPreview: Boolean,
    val initialPage: InitialPageInfo? = null,
    val tracking: TrackingConfig
) : Parcelable {
    /**
     * Contains the information about the page in the content.
     *
     * @property id The id of the page that should be opened.
     * @property alias The alias of the page that should be opened.
     * @property index The index of the page in the content that should be opened.
     * @property initialElement The configuration of the initial element on the page.
     */
    data class InitialPageInfo(
        val id: String? = null,
        val alias: String? = null,
        val index: Int? = null,
        val initialElement: InitialElementInfo? = null
    ) : Parcelable {
        /**
         * Contains the information about the element on the some [OpenContentParams.InitialPageInfo] page in the content.
         *
         * @property aliasOrId The id or alias of the element.
         * @property alignment The desired placement of the element on the page. See [ContentElementAlignment] for the possible values.
         */
        data class InitialElementInfo(
            val aliasOrId: String,
            val alignment: ContentElementAlignment
        ) : Parcelable {

            /**
             * The possible values for the element placement.
             */
            enum class ContentElementAlignment {
                TOP_LEFT,
                TOP_CENTER,
                TOP_RIGHT,
                CENTER_LEFT,
                CENTER_CENTER,
                CENTER_RIGHT,
                BOTTOM_LEFT,
                BOTTOM_CENTER,
                BOTTOM_RIGHT
            }
            /**
             * Returns 0 because no file descriptors are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(aliasOrId)
                // The alignment is stored by name, so reordering the constants is harmless, but
                // renaming one breaks reading its old name.
                parcel.writeString(alignment.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<InitialElementInfo> {
                    // valueOf throws IllegalArgumentException for an unknown name. The !! calls
                    // throw if a null string was written.
                    override fun createFromParcel(parcel: Parcel): InitialElementInfo {
                        return InitialElementInfo(
                            parcel.readString()!!,
                            ContentElementAlignment.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<InitialElementInfo?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Exactly one of id, alias and index must be non-null. Setting none or more than one makes
         * check throw IllegalStateException. initialElement is not counted.
         */
        init {
            check(
                listOf(id != null, alias != null, index != null).count { it } == 1
            ) { "Only id, alias or index can be set" }
        }
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match createFromParcel exactly, since Parcel values carry no
         * names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(alias)
            // The nullable index gets a 1/0 presence flag before its value. For example, index = 3
            // with no initialElement writes null, null, 1, 3, 0.
            index?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            initialElement?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InitialPageInfo> {
                // Reads in the same order as writeToParcel. Each readInt() flag decides whether
                // the next value exists.
                override fun createFromParcel(parcel: Parcel): InitialPageInfo {
                    return InitialPageInfo(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else InitialElementInfo.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }

                override fun newArray(size: Int): Array<InitialPageInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class TrackingConfig(
        val type: String,
        val optionalParams: Map<String, String> = mapOf()
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The entry count is written first so the reader knows how many key/value pairs follow.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeInt(optionalParams.size)
            optionalParams.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TrackingConfig> {
                override fun createFromParcel(parcel: Parcel): TrackingConfig {
                    return TrackingConfig(
                        parcel.readString()!!,
                        parcel.readInt().let { count ->
                            LinkedHashMap<String, String>(count).apply {
                                repeat(count) {
                                    this[parcel.readString()!!] = parcel.readString()!!
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<TrackingConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested objects are written inline without a class name. The reader therefore calls each
     * CREATOR directly and must use the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(contentName)
        // Stored as an int; any nonzero value reads back as true.
        parcel.writeInt(if (isPreview) 1 else 0)
        initialPage?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        tracking.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenContentParams> {
            override fun createFromParcel(parcel: Parcel): OpenContentParams {
                return OpenContentParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else InitialPageInfo.CREATOR.createFromParcel(parcel),
                    TrackingConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<OpenContentParams?> {
                return arrayOfNulls(size)
            }
        }
    }

}
