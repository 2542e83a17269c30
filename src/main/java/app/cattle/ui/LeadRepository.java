/*
 * Has no members; the two status callbacks take one in their constructors and do not keep it.
 */
package app.cattle.ui;

public class LeadRepository {
}
