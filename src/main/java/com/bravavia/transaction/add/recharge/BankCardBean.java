package com.bravavia.transaction.add.recharge;

/**
 * The bank account an SVIP pad's earnings are paid to, as getBankInfo answers it: the bank, the
 * holder, the card number, a contact phone and the security password.
 */
public class BankCardBean {

    /**
     * Set only by the constructor. There are no setters, so a changed account needs a new
     * instance.
     */
    private String collectionBank;
    private String accountHolderName;
    private String collectionAccount;
    private String phoneNumber;
    private String securityPassword;

    public BankCardBean(String collectionBank, String accountHolderName, String collectionAccount,
                        String phoneNumber, String securityPassword) {
        this.collectionBank = collectionBank;
        this.accountHolderName = accountHolderName;
        this.collectionAccount = collectionAccount;
        this.phoneNumber = phoneNumber;
        this.securityPassword = securityPassword;
    }

    public String getCollectionBank() {
        return collectionBank;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getCollectionAccount() {
        return collectionAccount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }
}
