/*
 * Reuses ChatsFragment's rows, lookups and click handling, reading the Contacts node instead of
 * Messages and using its own layout. onCreateView assigns rowsList from that layout before the
 * inherited onViewCreated builds the adapter.
 */
package nl.fentaro.syntess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.fentaro.syntess.databinding.FragmentContactsBinding

/**
 * The contacts tab: the colleagues saved under "Contacts/{uid}" once a chat request is accepted,
 * shown and opened like the chats.
 */
class ContactsFragment : ChatsFragment() {
    override val rowsNode = "Contacts"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentContactsBinding.inflate(inflater, container, false)
        rowsList = binding.contactsList
        return binding.root
    }
}
