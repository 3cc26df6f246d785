package info.briletia.otr.app.im;

interface IContactList {
	int addContact(String address);
	boolean isDefault();
}
