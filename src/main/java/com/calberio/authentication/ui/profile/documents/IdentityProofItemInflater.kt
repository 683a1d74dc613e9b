/*
 * Wraps ProfileDocumentItemBinding.inflate as a two-argument function, inflating the layout
 * against the given parent for its layout params without attaching it there.
 */
package com.calberio.authentication.ui.profile.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.authentication.databinding.ProfileDocumentItemBinding

private object IdentityProofItemInflater : Function2<LayoutInflater, ViewGroup, ProfileDocumentItemBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ProfileDocumentItemBinding {
        return ProfileDocumentItemBinding.inflate(inflater, root, false)
    }
}
