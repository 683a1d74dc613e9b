/*
 * Wraps ProfileDocumentItemEmptyBinding.inflate as a two-argument function, inflating the layout
 * against the given parent for its layout params without attaching it there.
 */
package com.calberio.authentication.ui.profile.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.authentication.databinding.ProfileDocumentItemEmptyBinding

private object EmptyIdentityProofItemInflater : Function2<LayoutInflater, ViewGroup, ProfileDocumentItemEmptyBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ProfileDocumentItemEmptyBinding {
        return ProfileDocumentItemEmptyBinding.inflate(inflater, root, false)
    }
}
