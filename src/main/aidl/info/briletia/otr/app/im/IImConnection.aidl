package info.briletia.otr.app.im;

import info.briletia.otr.app.im.IContactListManager;

interface IImConnection {
	IContactListManager getContactListManager();
}
