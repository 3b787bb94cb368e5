package com.raltavan.client.model;

/**
 * One ledger entry for a customer account. These are plain fields with getters and setters.
 * Nothing is checked or derived.
 */
public class Account 
{
	/**
	 * The account type, debit subtype and credit subtype constants use separate numbering.
	 * ACCOUNT_TYPE_DEBIT and ACCOUNT_DEBIT_TYPE_CHARGE are both 0. ACCOUNT_TYPE_CREDIT and
	 * ACCOUNT_DEBIT_TYPE_REPAY are both 1. Compare accountType only against the ACCOUNT_TYPE_
	 * values and debitType only against the ACCOUNT_DEBIT_TYPE_ values.
	 */
	public static final int ACCOUNT_TYPE_DEBIT = 0 ; //储蓄
	public static final int ACCOUNT_TYPE_CREDIT = 1 ; //信贷
	/**
	 * The only credit-side constant here. Its value 4 sits apart from the others.
	 */
	public static final int ACCOUNT_CREDIT_RETURN_CARD = 4 ; //退卡余额转信贷
	public static final int ACCOUNT_DEBIT_TYPE_CHARGE = 0 ; //充值
	public static final int ACCOUNT_DEBIT_TYPE_REPAY = 1 ;  //信贷转储蓄
	public static final int ACCOUNT_DEBIT_TYPE_REFUND = 2 ; //退款
	public static final int ACCOUNT_DEBIT_TYPE_TRADE_CHARGE = 3 ; //签单消费

	private int id ; //流水ID

	private int customerId ; // 客户ID

	private String customerName ; //客户姓名

	private int cardId ; // 所属账户ID

    /**
     * A primitive double, so an unset balance reads as 0.0, not as missing.
     */
    private double oweMoney; //账户余额

    private int accountType ; //账户类型

    private int paymentMethod ; //付款方式

    private int cashierId ; //收银员ID

    private String cashierName ; //收银员姓名
    
    /**
     * Defaults to 0.0 when never set.
     */
    private double money ; //金额 

    /**
     * Boxed, so it stays null until set, unlike money.
     */
    private Double tradeMoney ; //交易金额

    private String time ; //时间
    
    /**
     * Boxed, so null means no debit subtype was set. Unboxing a null getter result into an int
     * throws NullPointerException.
     */
    private Integer debitType ; //储蓄子类型

    /**
     * Boxed like debitType, with the same null case.
     */
    private Integer creditType ; //信贷子类型
    
    private int tradeId ; //交易ID
    
    private String smallSignature ; //小尺寸电子签名
    
    private String largeSignature; //大尺寸电子签名
    
    private String note ; //流水备注信息
    
    /**
     * The 0-100 range comes only from this comment; setCardDiscount accepts any int.
     */
    private int cardDiscount ; //卡项扣划折扣 0-100
    
    private String accountTypeName ; //账户类型名称

    private String paymentMethodName ; //付款方式名称
    
    /**
     * Same 0-100 range as cardDiscount, and likewise unchecked by its setter.
     */
    private int itemDiscount ; //计次折扣 0-100

    /**
     * Same 0-100 range, unchecked by setServiceDiscount.
     */
    private int serviceDiscount ; //服务折扣 0-100
    
    /**
     * An int with no boxing, so an unset related entry reads as 0.
     */
    private int relatedAccountId;
    
    private int employee1Id;
    
    private int employee1Name;
    
    private int employee2Id;
    
    private int employee2Name;
    
    private int employee3Id;
    
    private int employee3Name;
    
    /**
     * Rate fields are plain ints. The three employee slots are independent, and nothing relates
     * their rates to each other.
     */
    private int employee1Rate;
    
    private int employee2Rate;
    
    private int employee3Rate;
    
    private int lastCardDiscount ;
    
    private int lastServiceDiscount ;
    
    private int lastItemDiscount ; 
    
    
    
    
	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @return the largeSignature
	 */
	public String getLargeSignature() {
		return largeSignature;
	}

	/**
	 * @param largeSignature the largeSignature to set
	 */
	public void setLargeSignature(String largeSignature) {
		this.largeSignature = largeSignature;
	}

	/**
	 * @param money the money to set
	 */
	public void setMoney(double money) {
		this.money = money;
	}

	/**
	 * @return the paymentMethod
	 */
	public int getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * @param paymentMethod the paymentMethod to set
	 */
	public void setPaymentMethod(int paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	/**
	 * @return the employee1Id
	 */
	public int getEmployee1Id() {
		return employee1Id;
	}

	/**
	 * @param employee1Id the employee1Id to set
	 */
	public void setEmployee1Id(int employee1Id) {
		this.employee1Id = employee1Id;
	}

	/**
	 * @return the employee2Id
	 */
	public int getEmployee2Id() {
		return employee2Id;
	}

	/**
	 * @param employee2Id the employee2Id to set
	 */
	public void setEmployee2Id(int employee2Id) {
		this.employee2Id = employee2Id;
	}

	/**
	 * @return the employee3Id
	 */
	public int getEmployee3Id() {
		return employee3Id;
	}

	/**
	 * @param employee3Id the employee3Id to set
	 */
	public void setEmployee3Id(int employee3Id) {
		this.employee3Id = employee3Id;
	}

	/**
	 * @return the employee3Rate
	 */
	public int getEmployee3Rate() {
		return employee3Rate;
	}

	/**
	 * @param employee3Rate the employee3Rate to set
	 */
	public void setEmployee3Rate(int employee3Rate) {
		this.employee3Rate = employee3Rate;
	}

	/**
	 * @return the employee2Rate
	 */
	public int getEmployee2Rate() {
		return employee2Rate;
	}

	/**
	 * @param employee2Rate the employee2Rate to set
	 */
	public void setEmployee2Rate(int employee2Rate) {
		this.employee2Rate = employee2Rate;
	}

	/**
	 * @return the employee1Rate
	 */
	public int getEmployee1Rate() {
		return employee1Rate;
	}

	/**
	 * @param employee1Rate the employee1Rate to set
	 */
	public void setEmployee1Rate(int employee1Rate) {
		this.employee1Rate = employee1Rate;
	}

	/**
	 * @return the paymentMethodName
	 */
	public String getPaymentMethodName() {
		return paymentMethodName;
	}

	/**
	 * @param paymentMethodName the paymentMethodName to set
	 */
	public void setPaymentMethodName(String paymentMethodName) {
		this.paymentMethodName = paymentMethodName;
	}

	/**
	 * @return the employee1Name
	 */
	public int getEmployee1Name() {
		return employee1Name;
	}

	/**
	 * @param employee1Name the employee1Name to set
	 */
	public void setEmployee1Name(int employee1Name) {
		this.employee1Name = employee1Name;
	}

	/**
	 * @return the employee2Name
	 */
	public int getEmployee2Name() {
		return employee2Name;
	}

	/**
	 * @param employee2Name the employee2Name to set
	 */
	public void setEmployee2Name(int employee2Name) {
		this.employee2Name = employee2Name;
	}

	/**
	 * @return the employee3Name
	 */
	public int getEmployee3Name() {
		return employee3Name;
	}

	/**
	 * @param employee3Name the employee3Name to set
	 */
	public void setEmployee3Name(int employee3Name) {
		this.employee3Name = employee3Name;
	}

	/**
	 * @return the lastItemDiscount
	 */
	public int getLastItemDiscount() {
		return lastItemDiscount;
	}

	/**
	 * @param lastItemDiscount the lastItemDiscount to set
	 */
	public void setLastItemDiscount(int lastItemDiscount) {
		this.lastItemDiscount = lastItemDiscount;
	}

	/**
	 * @return the lastServiceDiscount
	 */
	public int getLastServiceDiscount() {
		return lastServiceDiscount;
	}

	/**
	 * @param lastServiceDiscount the lastServiceDiscount to set
	 */
	public void setLastServiceDiscount(int lastServiceDiscount) {
		this.lastServiceDiscount = lastServiceDiscount;
	}

	/**
	 * @return the lastCardDiscount
	 */
	public int getLastCardDiscount() {
		return lastCardDiscount;
	}

	/**
	 * @param lastCardDiscount the lastCardDiscount to set
	 */
	public void setLastCardDiscount(int lastCardDiscount) {
		this.lastCardDiscount = lastCardDiscount;
	}

	/**
	 * @return the relatedAccountId
	 */
	public int getRelatedAccountId() {
		return relatedAccountId;
	}

	/**
	 * @param relatedAccountId the relatedAccountId to set
	 */
	public void setRelatedAccountId(int relatedAccountId) {
		this.relatedAccountId = relatedAccountId;
	}

	/**
	 * @return the cardId
	 */
	public int getCardId() {
		return cardId;
	}

	/**
	 * @param cardId the cardId to set
	 */
	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	/**
	 * @return the cashierId
	 */
	public int getCashierId() {
		return cashierId;
	}

	/**
	 * @param cashierId the cashierId to set
	 */
	public void setCashierId(int cashierId) {
		this.cashierId = cashierId;
	}

	/**
	 * @return the cashierName
	 */
	public String getCashierName() {
		return cashierName;
	}

	/**
	 * @param cashierName the cashierName to set
	 */
	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	/**
	 * @return the serviceDiscount
	 */
	public int getServiceDiscount() {
		return serviceDiscount;
	}

	/**
	 * @param serviceDiscount the serviceDiscount to set
	 */
	public void setServiceDiscount(int serviceDiscount) {
		this.serviceDiscount = serviceDiscount;
	}

	/**
	 * @return the itemDiscount
	 */
	public int getItemDiscount() {
		return itemDiscount;
	}

	/**
	 * @param itemDiscount the itemDiscount to set
	 */
	public void setItemDiscount(int itemDiscount) {
		this.itemDiscount = itemDiscount;
	}

	/**
	 * @return the cardDiscount
	 */
	public int getCardDiscount() {
		return cardDiscount;
	}

	/**
	 * @param cardDiscount the cardDiscount to set
	 */
	public void setCardDiscount(int cardDiscount) {
		this.cardDiscount = cardDiscount;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the smallSignature
	 */
	public String getSmallSignature() {
		return smallSignature;
	}

	/**
	 * @param smallSignature the smallSignature to set
	 */
	public void setSmallSignature(String smallSignature) {
		this.smallSignature = smallSignature;
	}

	/**
	 * @return the tradeMoney
	 */
	public Double getTradeMoney() {
		// May return null; check before unboxing.
		return tradeMoney;
	}

	/**
	 * @param tradeMoney the tradeMoney to set
	 */
	public void setTradeMoney(Double tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	/**
	 * @return the tradeId
	 */
	public int getTradeId() {
		return tradeId;
	}

	/**
	 * @param tradeId the tradeId to set
	 */
	public void setTradeId(int tradeId) {
		this.tradeId = tradeId;
	}

	/**
	 * @return the creditType
	 */
	public Integer getCreditType() {
		// May return null when no credit subtype was set.
		return creditType;
	}

	/**
	 * @param creditType the creditType to set
	 */
	public void setCreditType(Integer creditType) {
		this.creditType = creditType;
	}

	/**
	 * @return the debitType
	 */
	public Integer getDebitType() {
		// May return null when no debit subtype was set.
		return debitType;
	}

	/**
	 * @param debitType the debitType to set
	 */
	public void setDebitType(Integer debitType) {
		this.debitType = debitType;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the customerid
	 */
	public int getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerid the customerid to set
	 */
	public void setCustomerId(int customerid) {
		this.customerId = customerid;
	}

	/**
	 * @return the customername
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customername the customername to set
	 */
	public void setCustomerId(String customername) {
		this.customerName = customername;
	}


	/**
	 * @return the accounttype
	 */
	public int getAccountType() {
		return accountType;
	}

	/**
	 * @param accounttype the accounttype to set
	 */
	public void setAccountType(int accounttype) {
		this.accountType = accounttype;
	}

	/**
	 * @return the accountTypeName
	 */
	public String getAccountTypeName() {
		return accountTypeName;
	}

	/**
	 * @param accounttypename the accountTypeName to set
	 */
	public void setAccountTypeName(String accounttypename) {
		this.accountTypeName = accounttypename;
	}
    

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the money
	 */
	public double getMoney() {
		return money;
	}

	/**
	 * @param money the money to set
	 */
	public void setTime(double money) {
		this.money = money;
	}

	/**
	 * @return the oweMoney
	 */
	public double getOweMoney() {
		return oweMoney;
	}

	/**
	 * @param owemoney the oweMoney to set
	 */
	public void setOweMoney(double owemoney) {
		this.oweMoney = owemoney;
	}   
}
