package info.briletia.otr.app.im;

import info.briletia.otr.app.im.IContactList;

interface IContactListManager {
	IContactList getContactList(String name);
	List<IBinder> getContactLists();
}
