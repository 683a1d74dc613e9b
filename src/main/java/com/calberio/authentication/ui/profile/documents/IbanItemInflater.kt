/*
 * Wraps ProfileIbanDocumentItemBinding.inflate as a two-argument function, inflating the layout
 * against the given parent for its layout params without attaching it there.
 */
package com.calberio.authentication.ui.profile.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.authentication.databinding.ProfileIbanDocumentItemBinding

private object IbanItemInflater : Function2<LayoutInflater, ViewGroup, ProfileIbanDocumentItemBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ProfileIbanDocumentItemBinding {
        return ProfileIbanDocumentItemBinding.inflate(inflater, root, false)
    }
}
