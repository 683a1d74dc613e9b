/*
 * Wraps ProfileIbanDocumentItemEmptyBinding.inflate as a two-argument function, inflating the
 * layout against the given parent for its layout params without attaching it there.
 */
package com.calberio.authentication.ui.profile.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.authentication.databinding.ProfileIbanDocumentItemEmptyBinding

private object EmptyIbanItemInflater : Function2<LayoutInflater, ViewGroup, ProfileIbanDocumentItemEmptyBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ProfileIbanDocumentItemEmptyBinding {
        return ProfileIbanDocumentItemEmptyBinding.inflate(inflater, root, false)
    }
}
